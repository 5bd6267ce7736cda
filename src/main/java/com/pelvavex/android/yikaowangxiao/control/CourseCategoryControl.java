/*
 * Requests the lesson outline of one course and flattens its nested JSON, up to three levels deep,
 * into two lists that go to the fragment interface. The constructor stores the callbacks, creates
 * both lists and starts the asynchronous POST at once, so building the object is what triggers the
 * request. The dialog is shown before the request and hidden in every callback. On success,
 * setCourseCategoryData receives the top-level lessons apart from the level-two and level-three
 * items, which point back to their parents through parentId strings.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;

import com.pelvavex.android.yikaowangxiao.interfaces.CourseCategoryFragmentIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.downloadvideo.bean.CourseSample;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 课程目录
 */

public class CourseCategoryControl {

    /**
     * Receiver of showDialog, hideDialog and the parsed lists; every outcome of the request is
     * reported through it.
     */
    private CourseCategoryFragmentIF courseCategoryFragmentIF;
    private Activity context;
    //一级list
    private List<CourseSample> firstList;
    //总数据的List
    private List<CourseSample> allDataList;

    /**
     * The id is sent as course_id and also copied into every item built from the response. The
     * lists are created before getData because the response callback appends to them.
     */
    public CourseCategoryControl(CourseCategoryFragmentIF courseCategoryFragmentIF, Activity context, String id) {

        this.courseCategoryFragmentIF = courseCategoryFragmentIF;
        this.context = context;

        firstList = new ArrayList<>();
        allDataList = new ArrayList<>();

        //请求数据
        getData(id);

    }

    /**
     * Posts the course id, then in getHttpData walks lessons → list → list. Level-one objects go
     * to firstList only; level-two and level-three objects go to allDataList only. The tree can
     * therefore be rebuilt only from parentId and currentLevel.
     */
    private void getData(final String courseId) {

        courseCategoryFragmentIF.showDialog();

        FormBody.Builder body = new FormBody.Builder();
        body.add("course_id", courseId);
        // The three failure callbacks only hide the dialog. On those paths setCourseCategoryData
        // is never called and both lists stay empty.
        OkhttpUtil.postOccAsynHttp(body, "http://lessons.example/app_lesson_v1/lesson_get_course_list_2/", context, new ResponseIF() {
            @Override
            public void requestError() {

                courseCategoryFragmentIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {

                courseCategoryFragmentIF.hideDialog();

            }

            @Override
            public void nologin(String s) {

                courseCategoryFragmentIF.hideDialog();
            }

            @Override
            public void getHttpData(String s) {

                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // getJSONObject and getJSONArray throw JSONException when data, lessons or a
                    // nested list key is missing, which jumps straight to the catch.
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    JSONArray firstJsonArray = dataJsonObject.getJSONArray("lessons");
                    for (int i = 0; i < firstJsonArray.length(); i++) {

                        JSONObject firstJSONObject = firstJsonArray.getJSONObject(i);
                        CourseSample firstCourseSample = new CourseSample();
                        // courseId is the captured final parameter, so every level records the
                        // requested course rather than a value taken from the response.
                        firstCourseSample.setCourse_id(courseId);
                        firstCourseSample.setId(firstJSONObject.getString("id"));
                        firstCourseSample.setLesson_type(firstJSONObject.getString("lesson_type"));
                        firstCourseSample.setFree(firstJSONObject.getString("is_free"));
                        // Level-one items get an empty parentId; deeper items get the type+id
                        // string of their parent.
                        firstCourseSample.setParentId("");
                        firstCourseSample.setCurrentLevel(1);
                        firstCourseSample.setShowChild(false);
                        firstCourseSample.setHaveChild(false);
                        firstCourseSample.setName(firstJSONObject.getString("name"));
                        // type and id are kept in final locals because together they form the
                        // parentId of this lesson's children.
                        final String firstType = firstJSONObject.getString("type");
                        final String firstID = firstJSONObject.getString("id");
                        firstCourseSample.setCurrentType(firstType);
                        firstCourseSample.setInPack(firstJSONObject.getString("in_pack"));
                        // optString returns an empty string when the key is absent, so these
                        // optional fields never throw, unlike the getString calls above.
                        firstCourseSample.setZhiboStatus(firstJSONObject.optString("live_status"));
                        firstCourseSample.setLearningStatus(firstJSONObject.optString("learn_status"));
                        firstCourseSample.setMediaLength(firstJSONObject.optString("video_length"));
                        firstCourseSample.setVideoSize(firstJSONObject.optString("video_size"));

                        firstCourseSample.setHandout_id(firstJSONObject.optString("handout_id"));
                        firstCourseSample.setMaterial_type(firstJSONObject.optString("material_type"));
                        firstCourseSample.setMaterial_size(firstJSONObject.optString("material_size"));

                        // The list key is required even when it is empty. A lesson without it ends
                        // parsing of that lesson and of all later ones.
                        JSONArray secondJsonArray = firstJSONObject.getJSONArray("list");
                        if (secondJsonArray.length() > 0) {//有二级数据

                            firstCourseSample.setHaveChild(true);

                            for (int j = 0; j < secondJsonArray.length(); j++) {

                                JSONObject secondJSONObject = secondJsonArray.getJSONObject(j);

                                CourseSample secondCourseSample = new CourseSample();
                                secondCourseSample.setCourse_id(courseId);
                                secondCourseSample.setId(secondJSONObject.getString("id"));
                                secondCourseSample.setLesson_type(secondJSONObject.getString("lesson_type"));
                                secondCourseSample.setFree(secondJSONObject.getString("is_free"));
                                secondCourseSample.setCurrentLevel(2);
                                secondCourseSample.setHaveParent(true);
                                // The parent key is the parent's type joined directly to its id;
                                // for example, type "2" and id "15" give "215".
                                secondCourseSample.setParentId(firstType + firstID);
                                secondCourseSample.setShowChild(false);
                                secondCourseSample.setName(secondJSONObject.getString("name"));
                                final String secondType = secondJSONObject.getString("type");
                                final String secondID = secondJSONObject.getString("id");
                                secondCourseSample.setCurrentType(secondType);
                                secondCourseSample.setInPack(secondJSONObject.getString("in_pack"));
                                secondCourseSample.setZhiboStatus(secondJSONObject.optString("live_status"));
                                secondCourseSample.setLearningStatus(secondJSONObject.optString("learn_status"));
                                secondCourseSample.setMediaLength(secondJSONObject.optString("video_length"));
                                secondCourseSample.setVideoSize(secondJSONObject.optString("video_size"));

                                secondCourseSample.setHandout_id(secondJSONObject.optString("handout_id"));
                                secondCourseSample.setMaterial_type(secondJSONObject.optString("material_type"));
                                secondCourseSample.setMaterial_size(secondJSONObject.optString("material_size"));

                                // Third-level children are appended to allDataList before their
                                // second-level parent, because the parent is added only after this
                                // loop. For children C1 and C2 of B, allDataList receives C1, C2,
                                // B.
                                JSONArray thirdJsonArray = secondJSONObject.getJSONArray("list");
                                if (thirdJsonArray.length() > 0) {//有三级数据

                                    secondCourseSample.setHaveChild(true);

                                    for (int k = 0; k < thirdJsonArray.length(); k++) {

                                        JSONObject thirdJSONObject = thirdJsonArray.getJSONObject(k);

                                        CourseSample thirdCourseSample = new CourseSample();
                                        thirdCourseSample.setCourse_id(courseId);
                                        thirdCourseSample.setId(thirdJSONObject.getString("id"));
                                        thirdCourseSample.setCurrentLevel(3);
                                        thirdCourseSample.setLesson_type(thirdJSONObject.getString("lesson_type"));
                                        thirdCourseSample.setHaveChild(false);
                                        thirdCourseSample.setHaveParent(true);
                                        // The parent key comes from the second-level type and id
                                        // captured above, in the same type+id form used for level
                                        // two.
                                        thirdCourseSample.setParentId(secondType + secondID);
                                        thirdCourseSample.setName(thirdJSONObject.getString("name"));
                                        thirdCourseSample.setCurrentType(thirdJSONObject.getString("type"));
                                        thirdCourseSample.setInPack(thirdJSONObject.getString("in_pack"));
                                        thirdCourseSample.setFree(thirdJSONObject.getString("is_free"));
                                        thirdCourseSample.setZhiboStatus(thirdJSONObject.optString("live_status"));
                                        thirdCourseSample.setLearningStatus(thirdJSONObject.optString("learn_status"));
                                        thirdCourseSample.setMediaLength(thirdJSONObject.optString("video_length"));
                                        thirdCourseSample.setVideoSize(thirdJSONObject.optString("video_size"));

                                        thirdCourseSample.setHandout_id(thirdJSONObject.optString("handout_id"));
                                        thirdCourseSample.setMaterial_type(thirdJSONObject.optString("material_type"));
                                        thirdCourseSample.setMaterial_size(thirdJSONObject.optString("material_size"));

                                        allDataList.add(thirdCourseSample);

                                    }

                                } else {

                                    secondCourseSample.setHaveChild(false);

                                }
                                allDataList.add(secondCourseSample);

                            }

                        } else {

                            firstCourseSample.setHaveChild(false);

                        }
                        // Appended after its children are processed, so firstList keeps the server
                        // order of the lessons.
                        firstList.add(firstCourseSample);

                    }


                } catch (JSONException e) {
                    // A JSON error stops parsing but does not skip the delivery below: whatever
                    // was added before the failure is still passed on.
                    e.printStackTrace();
                }
                // The fields themselves are passed, so the receiver holds the same list instances
                // this object filled.
                courseCategoryFragmentIF.setCourseCategoryData(firstList, allDataList);

                courseCategoryFragmentIF.hideDialog();

            }
        });

    }
}
