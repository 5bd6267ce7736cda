/*
 * Reads and writes five local tables: user info and refresh data keyed by phone, exam paper lists
 * keyed by phone and exam id, saved answers, and whole exam-paper json keyed by paper id. Every
 * public method reaches its DAO through an accessor that calls open. open rebuilds the tables and
 * DAOs whenever GreenDaoManager returns a different Database object. Most writes look up a row and
 * then insert or update, keeping one row per key by reusing the old row's primary id.
 * getReportResult combines the stored paper and answers into a report json without the network.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvavex.android.yikaowangxiao.bean.BodysBean;
import com.pelvavex.android.yikaowangxiao.bean.DailyPracticeBean;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;
import com.pelvavex.android.yikaowangxiao.bean.InfoBean;
import com.pelvavex.android.yikaowangxiao.bean.PaperInfoBean;
import com.pelvavex.android.yikaowangxiao.bean.QListBean;
import com.pelvavex.android.yikaowangxiao.bean.ReportCardBean;
import com.pelvavex.android.yikaowangxiao.bean.ReportDataBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperData;
import com.pelvavex.android.yikaowangxiao.bean.TableOfMyAnswerBean;
import com.pelvavex.android.yikaowangxiao.gen.TableOfExampaperDataDao;
import com.pelvavex.android.yikaowangxiao.gen.TableOfMyAnswerBeanDao;
import com.pelvavex.android.yikaowangxiao.bean.TableOfExampaperListBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfRefreshBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.control.GreenDaoManager;
import com.pelvavex.android.yikaowangxiao.gen.TableOfExampaperListBeanDao;
import com.pelvavex.android.yikaowangxiao.gen.TableOfRefreshBeanDao;
import com.pelvavex.android.yikaowangxiao.gen.TableOfUserinfoBeanDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 本地数据表（用户信息等）的读写，表在应用自己的数据库里（control.GreenDaoManager），与按账号分开的下载库无关
 */
public class GreenDaoUtil {
    /**
     * The database the DAOs below were built for; open compares against it by identity to detect a
     * reopened database.
     */
    private static Database database;
    private static TableOfUserinfoBeanDao userDao;
    private static TableOfRefreshBeanDao refreshDao;
    private static TableOfExampaperListBeanDao paperListDao;
    private static TableOfMyAnswerBeanDao answerDao;
    private static TableOfExampaperDataDao exampaperDao;

    /** Creates the tables and DAOs once per opened database (GreenDaoManager may close and reopen it). */
    private static synchronized void open() {
        Database db = GreenDaoManager.getInstance().getDatabase();
        // The same object means the tables and DAOs are current. A reopened database is a new
        // object, so everything below is redone.
        if (db == database) {
            return;
        }
        database = db;
        // IF NOT EXISTS makes these statements idempotent, so running them again after each reopen
        // leaves existing rows alone.
        TableOfUserinfoBeanDao.createTable(db, true);
        TableOfRefreshBeanDao.createTable(db, true);
        TableOfExampaperListBeanDao.createTable(db, true);
        TableOfMyAnswerBeanDao.createTable(db, true);
        TableOfExampaperDataDao.createTable(db, true);
        // 与 greenDAO 会话相同：同一行只有一个对象，界面持有的对象随 updataUserData 更新
        DaoConfig config = new DaoConfig(db, TableOfUserinfoBeanDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        userDao = new TableOfUserinfoBeanDao(config);
        // These DAOs are built without initIdentityScope, so they return new objects on every
        // query.
        refreshDao = new TableOfRefreshBeanDao(new DaoConfig(db, TableOfRefreshBeanDao.class));
        paperListDao = new TableOfExampaperListBeanDao(new DaoConfig(db, TableOfExampaperListBeanDao.class));
        answerDao = new TableOfMyAnswerBeanDao(new DaoConfig(db, TableOfMyAnswerBeanDao.class));
        exampaperDao = new TableOfExampaperDataDao(new DaoConfig(db, TableOfExampaperDataDao.class));
    }

    private static TableOfUserinfoBeanDao userDao() {
        open();
        return userDao;
    }

    public static TableOfUserinfoBean getUserData(String phone) {
        // limit(1) keeps unique from throwing when a phone has several rows. It returns one of
        // them, or null when none match.
        return userDao().queryBuilder().where(TableOfUserinfoBeanDao.Properties.Phone.eq(phone)).limit(1).unique();
    }

    /** 每个手机号只留一行：已有的行被新数据取代 */
    public static void insertUserData(TableOfUserinfoBean bean) {
        // Removes at most one existing row, the one getUserData finds, before inserting.
        deleteUserData(bean.getPhone());
        userDao().insert(bean);
    }

    /**
     * Merges into the existing row. For example, a bean with only cityName set and examPostion -1
     * changes just CITY_NAME. If there is no row, the bean is inserted whole, including the -1.
     */
    public static void updataUserData(String phone, TableOfUserinfoBean bean) {
        TableOfUserinfoBean old = getUserData(phone);
        if (old == null) {
            insertUserData(bean);
        } else {
            // 只改调用方给出的字段：null 与 examPostion -1 保留原值
            if (bean.getPhone() != null) old.setPhone(bean.getPhone());
            // -1 is the "not given" marker, so this path can never write a real exam position of
            // -1.
            if (bean.getExamPostion() != -1) old.setExamPostion(bean.getExamPostion());
            if (bean.getExamId() != null) old.setExamId(bean.getExamId());
            if (bean.getExamName() != null) old.setExamName(bean.getExamName());
            if (bean.getCityName() != null) old.setCityName(bean.getCityName());
            if (bean.getCityId() != null) old.setCityId(bean.getCityId());
            if (bean.getSearch_record() != null) old.setSearch_record(bean.getSearch_record());
            if (bean.getVipType() != null) old.setVipType(bean.getVipType());
            if (bean.getVipValidaty() != null) old.setVipValidaty(bean.getVipValidaty());
            if (bean.getStudentType() != null) old.setStudentType(bean.getStudentType());
            if (bean.getStudentValidaty() != null) old.setStudentValidaty(bean.getStudentValidaty());
            if (bean.getSubjectIds() != null) old.setSubjectIds(bean.getSubjectIds());
            // update writes every column of old, so fields kept from the row are rewritten with
            // the same values.
            userDao().update(old);
        }
    }

    /**
     * Does nothing when no row matches the phone.
     */
    public static void deleteUserData(String phone) {
        TableOfUserinfoBean old = getUserData(phone);
        if (old != null) {
            userDao().delete(old);
        }
    }

    private static TableOfRefreshBeanDao refreshDao() {
        open();
        return refreshDao;
    }

    public static TableOfRefreshBean getRefreshData(String phone) {
        return refreshDao().queryBuilder().where(TableOfRefreshBeanDao.Properties.Phone.eq(phone)).limit(1).unique();
    }

    /**
     * Unlike updataUserData, this replaces the whole row. The bean takes the old primary id, and
     * any null field in it is written as NULL.
     */
    public static void insertOrUpdateRefreshData(TableOfRefreshBean bean) {
        TableOfRefreshBean old = getRefreshData(bean.getPhone());
        if (old == null) {
            refreshDao().insert(bean);
        } else {
            bean.setPrimaryId(old.getPrimaryId());
            refreshDao().update(bean);
        }
    }

    private static TableOfExampaperListBeanDao paperListDao() {
        open();
        return paperListDao;
    }

    /**
     * examid 为空时只按手机号查
     */
    public static TableOfExampaperListBean getExampaperListdata(String phone, String examid) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to a lookup by
        // phone only.
        if (TextUtils.isEmpty(examid)) {
            return paperListDao().queryBuilder().where(TableOfExampaperListBeanDao.Properties.Phone.eq(phone)).limit(1).unique();
        }
        return paperListDao().queryBuilder().where(TableOfExampaperListBeanDao.Properties.Phone.eq(phone),
                TableOfExampaperListBeanDao.Properties.Examid.eq(examid)).limit(1).unique();
    }

    /**
     * 按手机号与 examid 找到原有一行就覆盖，否则新增；examid 为空时每个手机号只留一行
     */
    public static void insertOrUpdateExamPaperListData(String phone, String examid, TableOfExampaperListBean bean) {
        // The lookup uses the phone and examid arguments, not the bean's own fields. The bean is
        // written as it is, whatever its own phone and examid are.
        TableOfExampaperListBean old = getExampaperListdata(phone, examid);
        if (old == null) {
            paperListDao().insert(bean);
        } else {
            bean.setPrimaryId(old.getPrimaryId());
            paperListDao().update(bean);
        }
    }

    private static TableOfMyAnswerBeanDao answerDao() {
        open();
        return answerDao;
    }

    private static TableOfExampaperDataDao exampaperDao() {
        open();
        return exampaperDao;
    }

    /**
     * 同一试卷、同一 answer_id 的答题记录覆盖原有一行，否则新增
     */
    public static void insertOrUpdataMyAnswerdata(TableOfMyAnswerBean bean) {
        // The match key is the pair exampaper_id and answer_id. The bean replaces the whole
        // matched row and takes that row's id.
        TableOfMyAnswerBean old = answerDao().queryBuilder().where(TableOfMyAnswerBeanDao.Properties.Exampaper_id.eq(bean.getExampaper_id()),
                TableOfMyAnswerBeanDao.Properties.Answer_id.eq(bean.getAnswer_id())).limit(1).unique();
        if (old == null) {
            answerDao().insert(bean);
        } else {
            bean.setId(old.getId());
            answerDao().update(bean);
        }
    }

    /**
     * 某试卷的答题记录，先存的在前
     */
    public static List<TableOfMyAnswerBean> getMyAnswerData(String exampaper_id) {
        return answerDao().queryBuilder().where(TableOfMyAnswerBeanDao.Properties.Exampaper_id.eq(exampaper_id))
                .orderAsc(TableOfMyAnswerBeanDao.Properties.Id).list();
    }

    public static TableOfExampaperData getExampaperdata(String exampaper_id) {
        return exampaperDao().queryBuilder().where(TableOfExampaperDataDao.Properties.Exampaper_id.eq(exampaper_id)).limit(1).unique();
    }

    /**
     * 存下试卷接口返回的 json，同一试卷只留一行
     */
    public static void insertExampaperData(String json) {
        // A json without data or paperinfo makes this throw before anything is written. The flag
        // and paper type come from the parsed json, and the json itself is stored whole.
        DailyPracticeBean paper = new Gson().fromJson(json, DailyPracticeBean.class);
        PaperInfoBean info = paper.getData().getPaperinfo();
        // The null primary id lets insert assign one; for an update, it is replaced below by the
        // old row's id.
        TableOfExampaperData bean = new TableOfExampaperData(null, paper.getFlag(), null, info.getExampaper_id(), info.getPaper_type(), json);
        TableOfExampaperData old = getExampaperdata(info.getExampaper_id());
        if (old == null) {
            exampaperDao().insert(bean);
        } else {
            bean.setPrimary_id(old.getPrimary_id());
            exampaperDao().update(bean);
        }
    }

    /**
     * 由本地存的试卷与答题记录算出答题报告（与报告接口同样的 json）；answerid 找不到时用该试卷最后一次的记录，都没有时返回 null
     */
    public static String getReportResult(String exampaper_id, String answerid) {
        TableOfExampaperData paperData = getExampaperdata(exampaper_id);
        List<TableOfMyAnswerBean> answers = getMyAnswerData(exampaper_id);
        if (paperData == null || answers.isEmpty()) {
            return null;
        }
        // Defaults to the last record in id order. The loop then overrides it with the last record
        // whose answer_id equals answerid, if there is one.
        TableOfMyAnswerBean answer = answers.get(answers.size() - 1);
        for (TableOfMyAnswerBean a : answers) {
            if (TextUtils.equals(a.getAnswer_id(), answerid)) {
                answer = a;
            }
        }
        JSONObject params;
        try {
            // Missing or unparseable parameters fall back to an empty object, so every question
            // counts as unanswered and therefore wrong.
            params = new JSONObject(answer.getParameters());
        } catch (Exception e) {
            params = new JSONObject();
        }
        List<DataBean> data = new Gson().fromJson(paperData.getJsenoftheexampaperbean(), DailyPracticeBean.class).getData().getData();
        LinkedHashMap<String, BodysBean> bodys = new LinkedHashMap<>();
        int right = 0;
        for (DataBean q : data) {
            // Answers are keyed as paperid_model_questionid_currentnum. optString returns "" for a
            // missing key, and that counts as wrong.
            String my = params.optString(q.getExampaper_paperid() + "_" + q.getExampaper_model() + "_" + q.getExampaper_questionid() + "_" + q.getExampaper_currentnum());
            // Both sides are sorted before comparing, so a saved "B,A" matches a correct answer of
            // "A,B".
            boolean isRight = !TextUtils.isEmpty(my) && sortedAnswer(my).equals(sortedAnswer(q.getExampaper_correctanswer()));
            if (isRight) {
                right++;
            }
            // Questions are grouped by paper name, and the LinkedHashMap keeps the groups in the
            // order their first question appears.
            BodysBean body = bodys.get(q.getExampaper_papername());
            if (body == null) {
                body = new BodysBean();
                body.setBodyname(q.getExampaper_papername());
                body.setQ_list(new ArrayList<QListBean>());
                bodys.put(q.getExampaper_papername(), body);
            }
            QListBean item = new QListBean();
            item.setCurrentnum(q.getExampaper_currentnum());
            item.setIs_right(isRight ? "1" : "0");
            body.getQ_list().add(item);
        }
        InfoBean info = new InfoBean();
        // Totals are sent as strings: with three questions and two right, total is "3" and right
        // is "2".
        info.setTotal(data.size() + "");
        info.setRight(right + "");
        info.setTimes(answer.getUsetime());
        ReportDataBean reportData = new ReportDataBean();
        reportData.setBodys(new ArrayList<>(bodys.values()));
        reportData.setInfo(info);
        ReportCardBean report = new ReportCardBean();
        report.setFlag("1");
        report.setData(reportData);
        return new Gson().toJson(report);
    }

    /**
     * Normalizes a comma-separated answer: null becomes "", and "C,A,B" becomes "A,B,C". Parts are
     * compared as strings, so a space after a comma stays part of the next letter.
     */
    private static String sortedAnswer(String answer) {
        if (answer == null) {
            return "";
        }
        String[] parts = answer.split(",");
        Arrays.sort(parts);
        return TextUtils.join(",", parts);
    }
}
