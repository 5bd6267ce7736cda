/*
 * Holds the app's server endpoints as string constants, built by joining a host base with a
 * service path, for the statistics, login and registration, question-bank practice, and paid
 * course, order and payment services. Most are static final concatenations of other constants, so
 * Java folds them into compile-time constants that are copied into calling classes, and changing a
 * base means recompiling its users. Several names resolve to the same address, so editing one
 * leaves its twins unchanged.
 */
package com.pelvavex.android.yikaowangxiao.utils;

/**
 * Has no instance members; callers read the fields statically, and only getExitApp can change at
 * run time.
 */
public class NetConfig {

    /* *************************   统计    *********************************/
    public static final String DATA_MERGE_INTER = "http://m.exambank.example/publicApp/Message";

    /* *************************   基本    *********************************/
    public static final String BASE_URL = "http://m.exambank.example";
    /**
     * Private host for the course, order, coupon, learning-time and exam-type services below; only
     * this class builds URLs from it, so callers reach it through those constants.
     */
    private static final String BASE_URL1 = "http://courses.medlearn.example";
    /*************************注册 & 登录  *************************************/
    public static final String LOGIN_REGISTER_URL = "http://account.exambank.example";
    /**
     * Same literal as LOGIN_REGISTER_URL but defined on its own, so retargeting the account host
     * means changing both.
     */
    public static final String BASE_LOGIN_REGISTER_URL = "http://account.exambank.example";
    /**
     * A private-network address that no constant here builds on; every /app_user endpoint below
     * derives from LOGIN_REGISTER_URL instead.
     */
    public static final String TEST_LOGIN_REFISTER_URL = "http://192.168.61.61";
    public static final String SMS_URL = LOGIN_REGISTER_URL + "/app_user/send_sms_code/";
    public static final String VALIDATE_SMS_URL = LOGIN_REGISTER_URL + "/app_user/verification_sms_code/";
    public static final String MODIFY_PWD_URL = LOGIN_REGISTER_URL + "/app_user/change_password/";
    public static final String RESET_PWD_URL = LOGIN_REGISTER_URL + "/app_user/reset_password/";
    /**
     * Although it sits with the account routes, this one hangs off BASE_URL, the question-bank
     * host, not the account host.
     */
    public static final String RESET_OR_CONTINUE_URL = BASE_URL + "/publicApp/reanswer";
    public static final String SID_URL = LOGIN_REGISTER_URL + "/app_user/get_session_id/";
    public static final String LOGIN_OUT_URL = LOGIN_REGISTER_URL + "/app_user/logout/";

    /**
     * Spelled out in full rather than derived from LOGIN_REGISTER_URL, so a host change there does
     * not reach this endpoint.
     */
    public static final String QUICK_URL = "http://account.exambank.example/app_user/china_mobile_login/";
    public static final String REGISTER_URL = LOGIN_REGISTER_URL + "/app_user/register/";
    public static final String LOGIN_URL = LOGIN_REGISTER_URL + "/app_user/user_login/";

    /*************************   专业课   ************************************/
    public static final String YIKAO_BANNER_DATA = "http://www.medlearn.example/api.php?";
    //开始刷题
    public static final String REFRESH_SUBJECT_URL = BASE_URL + "/medicine_examApp/Medicine_Index";
    //专业课 - > 刷题 试卷列表
    public static final String PAPER_URL = BASE_URL + "/publicApp/PaperList";
    //专业课 -> 试卷作答 试卷详情
    public static final String PAPER_DETAIL_URL = BASE_URL + "/publicApp/PaperInfo";
    //交卷
    public static final String SUBMIT_EXAM_URL = BASE_URL + "/publicApp/SubmitAnswer";
    //错题列表
    public static final String WRONG_SUBJECT_URL = BASE_URL + "/publicApp/showError";
    //试卷解析
    public static final String EXAM_PARSING_URL = BASE_URL + "/publicApp/ShowAnalysis";
    //错题拓展页
    public static final String ERROR_EXPAND_URL = BASE_URL + "/publicApp/showError";
    //错题删除
    public static final String ERROR_DELETE_URL = BASE_URL + "/publicApp/DelError";
    //错题知识点列表
    public static final String ERROR_KNOWLEDGE_LIST = BASE_URL + "/publicApp/ShowErrorkm";
    //错题知识点查看
    public static final String ERROR_KNOWLEDGE_LOOK_URL = BASE_URL + "/publicApp/BrowseError";
    //收藏
    public static final String COLLECT_URL = BASE_URL + "/publicApp/Collect";
    //收藏列表
    public static final String COLLECTION_SUBJECT_URL = BASE_URL + "/publicApp/showCollect";
    //收藏知识点列表
    public static final String COLLECTION_KNOWLEDGE_URL = BASE_URL + "/publicApp/showCollect";
    //收藏知识点查看
    public static final String COLLECT_KNOWLEDGE_LOOK_URL = BASE_URL + "/publicApp/BrowseCollect";
    //专项联系列表
    public static final String SPERCIAL_LIST = BASE_URL + "/publicApp/SpecialList";
    //专项随机抽题
    public static final String RANDOM_SELECT_QUESTION = BASE_URL + "/publicApp/CreateSprcialPaper";

    public static final String DAILY_PRACTICE=BASE_URL+"/publicApp/dailyPractice";
    //收藏知识点列表
    public static final String COLLECTION_LIST_URL = BASE_URL + "/publicApp/ShowCollectkm";

    //练习记录（历史成绩）
    public static final String ANSWER_RECORD_URL = BASE_URL + "/publicApp/PracticeRecords";
    //日日练练习记录
    public static final String DAILY_ANSWER_RECORD_URL = BASE_URL + "/publicApp/Dailyanswer";
    //考卷报告
    public static final String REPORT_CARD_URL = BASE_URL + "/publicApp/Report";

    //医师 或者 医士
    public static final String SERIALNUMIF_GET_DATA = BASE_URL + "/medicine_examApp/Medicine_School";
    //方剂 或者 中草药
    public static final String CITY_DENIFITE_DATA = BASE_URL + "/medicine_examApp/Medicine_Type";

    /**
     * Lives under /problemsApp on the question-bank host, as CITYS_URL does, unlike the /publicApp
     * routes around it.
     */
    public static final String VALIDATE_LOGIN_URL = BASE_URL + "/problemsApp/index";
    //按城市查找获取地区信息
    public static final String CITYS_URL = BASE_URL+"/problemsApp/arealist";
    //意见反馈
    public static final String FEEDBACK_URL= BASE_URL+"/publicApp/FeedBack";

    /*************************财会职称************************************/
        public static final String FIND_BASE_URL = "http://www.financeportal.example/api.php?";

        /**********************MoreApp**************************/
    public static final String MOREAPP_URL = "https://apps.exambank.example/phone_api/return_url3.php?app=1&request_type=pelvavex_more_app&s=android&sign=";

    /******************************************课程微服务************************************************************/
    public static final String getErrorMsgUrl="https://apps.exambank.example/phone_api/return_url4.php";//返回错误提示信息接口
    /**
     * Course-service paths carry a version segment and a trailing slash, so this one resolves to
     * BASE_URL1 followed by /app_lesson_v1/lesson_get_course_list_2/.
     */
    public static final String getCourseCategory=BASE_URL1+"/app_lesson_v1/lesson_get_course_list_2/"; //获取课程五级分类目录
    /**
     * This group repeats several account endpoints under new names: getcode, login, registers,
     * getFindbackPwd, sid, getVerificationCode, dealPwd and getExitApp resolve to the same strings
     * as SMS_URL, LOGIN_URL, REGISTER_URL, RESET_PWD_URL, SID_URL, VALIDATE_SMS_URL,
     * MODIFY_PWD_URL and LOGIN_OUT_URL.
     */
    public static final String getcode=LOGIN_REGISTER_URL+"/app_user/send_sms_code/";      //获取手机验证码
    public static final String login=LOGIN_REGISTER_URL+"/app_user/user_login/";      //登录
    public static final String registers=LOGIN_REGISTER_URL+"/app_user/register/";   //注册
    public static final String getFindbackPwd=LOGIN_REGISTER_URL+"/app_user/reset_password/";   //找回密码
    public static final String sid=LOGIN_REGISTER_URL+"/app_user/get_session_id/";        //获取会话ID
    public static final String myVipCourse=BASE_URL1+"/app_course_v1/my_svip_courses/";      //我的VIP课程
    public static final String getCoursePackage=BASE_URL1+"/app_course_v1/course_get_package_list/";    //获取某一课程包列表
    public static final String getCourseDetail=BASE_URL1+"/app_course_v1/course_get_info/";        //获取课程详细信息
    public static final String aboutCourse=BASE_URL1+"/app_course_v1/course_get_related/";     //获得相关课程推荐
    public static final String getFreeCourseUrl=BASE_URL1+"/app_order_v1/add_zero_order/";   //获取免费课程接口地址
    public static final String getVerificationCode = LOGIN_REGISTER_URL+"/app_user/verification_sms_code/";   //校验验证码接口地址
    public static final String getChargeCourseUrl = BASE_URL1+"/app_order_v1/order_add_2/";      //提交课程订单
    public static final String getM3uUrl = BASE_URL1+"/app_lesson_v1/lesson_get_info/";                  //获取课程M3U地址
    public static final String dealPwd = LOGIN_REGISTER_URL+"/app_user/change_password/";      //修改密码
    public static final String myOrder = BASE_URL1+"/app_order_v1/order_get_list/";      //我的订单列表
    public static final String myOrderDeatail = BASE_URL1+"/app_order_v1/order_get_info/";
    public static final String exitCourse = BASE_URL1+"/app_course_v1/course_del_user/";      //退出课程
    public static final String myCourse = BASE_URL1+"/app_course_v1/course_get_users/";
    /**
     * The only non-final field: it is read at run time rather than inlined, and any class can
     * reassign it, so it equals LOGIN_OUT_URL only until something changes it.
     */
    public static String getExitApp = LOGIN_REGISTER_URL+"/app_user/logout/";     //退出app
    public static final String myTicket = BASE_URL1+"/app_coupon_v1/coupon_get_list/";  //我的优惠卷;
    public static final String search_course = BASE_URL1+"/app_course_v1/course_get_list/";//搜索课程
    public static final String cancelOrder = BASE_URL1+"/app_order_v1/cancel_order/";     //取消订单
    public static final String payMoney = BASE_URL1+"/app_order_v1/get_pay_info/";    //获取支付宝返回的支付信息
    public static final String payMoneyWechart = BASE_URL1+"/app_order_v1/create_wx_pay_order/";    //获取微信支付要返回的支付信息
    /**
     * Unlike its neighbours, this learning path carries no _v1 version segment.
     */
    public static final String RECORD_VIDEO_DURTATION=BASE_URL1+"/app_learning/record_learning_time/";//记录用户观看视频的时长
    public static final String  exam_type=BASE_URL1+"/app_setting_v1/setting_get_examtype/";     //获取考试类型

}
