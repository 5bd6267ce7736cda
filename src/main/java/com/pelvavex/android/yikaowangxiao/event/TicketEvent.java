/*
 * Carries either a ticket count or two ticket lists, depending on which constructor built it.
 * Setters let either part be filled later, and toString prints all three fields.
 */
package com.pelvavex.android.yikaowangxiao.event;

import com.pelvavex.android.yikaowangxiao.bean.UsedTicket;

import java.util.List;

public class TicketEvent {
    private int size;
    private List<UsedTicket> availableTickets;
    private List<UsedTicket> notAvailableTicket;

    /**
     * Sets only size; both lists stay null until a setter fills them.
     */
    public TicketEvent(int size) {
        this.size = size;
    }

    /**
     * Sets only the two lists; size keeps its default of 0.
     */
    public TicketEvent(List<UsedTicket> availableTickets, List<UsedTicket> notAvailableTicket) {
        this.availableTickets = availableTickets;
        this.notAvailableTicket = notAvailableTicket;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<UsedTicket> getAvailableTickets() {
        return availableTickets;
    }

    public void setAvailableTickets(List<UsedTicket> availableTickets) {
        this.availableTickets = availableTickets;
    }

    public List<UsedTicket> getNotAvailableTicket() {
        return notAvailableTicket;
    }

    public void setNotAvailableTicket(List<UsedTicket> notAvailableTicket) {
        this.notAvailableTicket = notAvailableTicket;
    }

    @Override
    public String toString() {
        return "TicketEvent{" +
                "size=" + size +
                ", availableTickets=" + availableTickets +
                ", notAvailableTicket=" + notAvailableTicket +
                '}';
    }
}
