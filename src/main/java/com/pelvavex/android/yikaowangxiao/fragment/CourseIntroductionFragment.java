/*
 * Displays a course's description, study goal and audience as text, and its detailed content as
 * HTML in a WebView. onCreateView looks up the four views and setData fills them, so setData must
 * come after the view exists.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

public class CourseIntroductionFragment extends Fragment{
    private TextView introduction,studyGoal,suitablePeople;

    private WebView detailIntroduction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_introduce, null);
        introduction = (TextView) view.findViewById(R.id.introduction);
        studyGoal = (TextView) view.findViewById(R.id.studyGoal);
        suitablePeople = (TextView) view.findViewById(R.id.suitablePeople);

        detailIntroduction = (WebView) view.findViewById(R.id.detailIntroduction);
        return view;
    }
    /**
     * Null or empty arguments become the placeholder 暂无, and for content the placeholder is
     * wrapped in a minimal html document so the WebView still renders a page. Example: a null goal
     * shows 暂无 as the study goal.
     */
    public void setData(String descri,String goal,String audiences,String content){

        if (TextUtils.isEmpty(descri)) {
            descri = "暂无";
        }
        if (TextUtils.isEmpty(goal)) {
            goal = "暂无";
        }
        if (TextUtils.isEmpty(audiences)) {
            audiences = "暂无";
        }
        if (TextUtils.isEmpty(content)) {
            content = "<html><body>暂无</body></html>";
        }

        introduction.setText(descri);
        studyGoal.setText(goal);
        suitablePeople.setText(audiences);
        // A null base URL leaves relative links in content with nothing to resolve against.
        detailIntroduction.loadDataWithBaseURL(null,content,"text/html", "utf-8", null);

    }

}
