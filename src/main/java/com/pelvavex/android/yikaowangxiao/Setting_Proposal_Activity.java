/*
 * Collects feedback text and an optional contact and sends them as a signed GET request. The click
 * handler checks that the trimmed text is not empty and URL-encodes both fields with spaces as
 * %20. It then shows a progress dialog, starts GetDATA_Task and disables the submit button. The
 * task reads text and contactWay from fields, so they must be set before execute. onPostExecute
 * re-enables the button and closes the screen only when the reply's "result" is "true".
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.Setting_Sign_Tool;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Setting_Proposal_Activity extends BaseActivity {
	
	@ViewInject(R.id.iv_head_back)
	ImageView headBack;
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	
	private Toast toast;
	private String result;
	private HTTP_Tool http_tool;
	private String sign_str;
	private String url;
	private Setting_Sign_Tool sign;
	private ArrayList<String> vallist;
	private TextView submit=null;
	private String text=null;
	private EditText contact;
	private String contactWay=null;
	private int submit_type = 1;
	private ProgressDialog progressDialog;
	private EditText etMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_f5f5f5)));
		setContentView(R.layout.activity_setting_proposal);
		ViewUtils.inject(this);
		
		tv_head_title.setText("意见反馈");
		
		contact = (EditText) findViewById(R.id.contact);
		etMessage = (EditText) findViewById(R.id.setting_proposal_text_edittext);
		// A single Toast is reused through setText, so a new message replaces the current one
		// instead of queueing behind it.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交      "); 
		
		sign = new Setting_Sign_Tool();
		
		submit=(TextView) findViewById(R.id.submit);
		
		submit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// 获取输入框内容
				contactWay=contact.getText().toString();
				text=etMessage.getText().toString().trim();
				
				if(TextUtils.isEmpty(text)){
					toast.setText("请填写反馈内容");
					toast.show();
				}else{
					try {
						// URLEncoder writes spaces as "+", which is then turned into %20: "a b"
						// becomes "a+b" and then "a%20b".
						text=URLEncoder.encode(text, "utf-8").replaceAll("\\+", "%20");
						// The contact is not trimmed and may be empty, which encodes to an empty
						// string.
						contactWay=URLEncoder.encode(contactWay, "utf-8").replaceAll("\\+", "%20");
						
						progressDialog.show();
						new GetDATA_Task().execute();
						// Disabled until onPostExecute, so repeated taps cannot start a second
						// submission.
						submit.setClickable(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		});
	}
	
	@OnClick({ R.id.iv_head_back })
	public void back(View v) {
		this.finish();
	}
	
	class GetDATA_Task extends AsyncTask<ArrayList<NameValuePair>, Integer, String> {

		@Override
		protected String doInBackground(ArrayList<NameValuePair>... params) {
			
			sign = new Setting_Sign_Tool();
			//发送param
			ArrayList<String> vallist = new ArrayList<String>();
			// Values follow their query keys sorted by name (app, contact, request_type, s,
			// textinfo, v), and they are the already-encoded forms placed into the URL.
			vallist.add("12");
			vallist.add(contactWay);
			vallist.add("pelvavex_app_feedback");
			vallist.add("android");
			vallist.add(text);
			vallist.add(getVersionName());
			sign_str = sign.getSign(vallist);
			url="http://app.school.example/phone_api/return_url3.php?app=12&contact="+contactWay+"&request_type=pelvavex_app_feedback&s=android&textinfo="+text+"&v="+getVersionName()+"&sign="+sign_str;
			http_tool=new HTTP_Tool();
			result=HTTP_Tool.getData(url);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The button is re-enabled on success and on failure alike.
			submit.setClickable(true);
			String feedback_type=null;
			// A null or empty reply leaves feedback_type null, which leads to the failure branch.
			if (null != result  && !"".equals(result)) {
				
				
				JSONTokener jsonParser = new JSONTokener(result);
				JSONObject jsonObject;
				try {
					jsonObject = (JSONObject) jsonParser.nextValue();
					String flag = jsonObject
							.getString("result");
					feedback_type = flag;
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
			
			
			// Only the exact string "true" counts as success; any other value, or a parse error,
			// shows the failure toast and keeps the screen open.
			if ("true".equals(feedback_type)) {
				toast.setText("提交成功");
				toast.show();
				progressDialog.dismiss();
				finish();
			}else {
				toast.setText("提交失败");
				toast.show();
				progressDialog.dismiss();
			}
			 
		}
		
	}

}
