/*
 * Groups discount tickets into five lists of UsedTicket: used, expire, unused, available and
 * not_available. Each list is replaced and read as a whole through its setter and getter, and
 * toString prints all five for logging.
 */
package com.pelvavex.android.yikaowangxiao.bean;

import java.util.List;

public class TicketInfoBean {
    private List<UsedTicket> used;
    private List<UsedTicket> expire;
    private List<UsedTicket> unused;
    private List<UsedTicket> available;
    private List<UsedTicket> not_available;

    /**
     * All five lists stay null until set, so callers must check for null before iterating rather
     * than expect an empty list.
     */
    public TicketInfoBean() {
    }

    public List<UsedTicket> getUsed() {
        return used;
    }

    public void setUsed(List<UsedTicket> used) {
        this.used = used;
    }

    public List<UsedTicket> getExpire() {
        return expire;
    }

    public void setExpire(List<UsedTicket> expire) {
        this.expire = expire;
    }

    public List<UsedTicket> getUnused() {
        return unused;
    }

    public void setUnused(List<UsedTicket> unused) {
        this.unused = unused;
    }

    public List<UsedTicket> getAvailable() {
        return available;
    }

    public void setAvailable(List<UsedTicket> available) {
        this.available = available;
    }

    public List<UsedTicket> getNot_available() {
        return not_available;
    }

    public void setNot_available(List<UsedTicket> not_available) {
        this.not_available = not_available;
    }

    /**
     * Each list is printed through List.toString, which prints every element through
     * UsedTicket.toString; a null list appears as the text null.
     */
    @Override
    public String toString() {
        return "TicketInfoBean{" +
                "used=" + used +
                ", expire=" + expire +
                ", unused=" + unused +
                ", available=" + available +
                ", not_available=" + not_available +
                '}';
    }
}
