/*
 * Form field with a label, an EditText and a status image that validates input as the user types.
 * The edittype attribute picks the rule: "email" requires a 1 followed by ten digits, "nocheck"
 * hides the image, and any other value requires 6 to 10 letters, digits or CJK characters. The
 * result is stored in isCheck, which callers read through isCheck().
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegeditEdittext extends RelativeLayout {
	private int textColor, hintColor;
	private float hintSize;
	private EditText edit;
	private ImageView checkIm;
	private String hint, edittype, inputtype, text;
	/**
	 * Starts false and only changes on non-empty text; the "nocheck" branch never changes it.
	 */
	private boolean isCheck;
	private TextView tv;

	/**
	 * @return isCheck 验证结果
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public RegeditEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	public RegeditEdittext(Context context) {
		super(context);

	}

	/**
	 * @return EditText 控件
	 */
	public EditText getEdit() {
		return edit;
	}

	/**
	 * @return ImageView 代表检测的结果：失败或成功/勾样式
	 */
	public ImageView getCheckIm() {
		return checkIm;
	}

	public RegeditEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.regedit_edittext, this);
		edit = (EditText) findViewById(R.id.regedit_et);
		checkIm = (ImageView) findViewById(R.id.checkIm);
		tv = (TextView) findViewById(R.id.tv);
		// Indexes follow the order of the regedit_edittext styleable entries.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.regedit_edittext);
		edittype = a.getString(0);
		inputtype = a.getString(1);
		hint = a.getString(3);
		hintSize = a.getDimension(4, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
		hintColor = a.getColor(5, context.getResources().getColor(R.color.c_c));
		textColor = a.getColor(6, context.getResources().getColor(R.color.kj_262626));
		text = a.getString(2);
		a.recycle();
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		edit.setTextColor(textColor);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize);
		tv.setText(text);
		// This runs before the inputtype check, so an inputtype of "1" or "2" replaces the
		// password input type.
		if ("pwd".equals(edittype)) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		if ("1".equals(inputtype)) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("2".equals(inputtype)) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// Long press is disabled.
		edit.setLongClickable(false);
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Empty text changes neither the image nor isCheck, so both keep their state from
				// the last non-empty text.
				if (!TextUtils.isEmpty(s)) {
					checkIm.setVisibility(VISIBLE);
					if ("email".equals(edittype)) {
						if (checkEmail(s.toString())) {
							checkIm.setImageResource(R.drawable.zq);
							isCheck = true;
						} else {
							checkIm.setImageResource(R.drawable.cw);
							isCheck = false;
						}
					} else if ("nocheck".equals(edittype)) {
						checkIm.setVisibility(GONE);
					} else {
						if (checkEditLength(s.toString())) {
							checkIm.setImageResource(R.drawable.zq);
							isCheck = true;
						} else {
							checkIm.setImageResource(R.drawable.cw);
							isCheck = false;
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * @param strEmail
	 *            手机号
	 * @return 是否为以1开头的11位手机号格式
	 */
	public boolean checkEmail(String strEmail) {

		// The pattern is a leading 1 plus exactly ten digits, so "12345678901" matches while
		// "1234567890" (ten digits) and "22345678901" fail.
		String strPattern = "^1\\d{10}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * @param strName
	 * @return 验证是否为6-10位字母、数字或汉字
	 */
	public boolean checkEditLength(String strName) {

		// matches() tests the whole string, with 6 to 10 characters each a digit, an ASCII letter
		// or a character from U+4E00 to U+9FA5. For example, "abc123" passes, "abc12" is too short
		// and "abc_123" fails because of the underscore.
		String strPattern = "([0-9]|[A-Za-z]|[\u4E00-\u9FA5]){6,10}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strName);
		return m.matches();
	}

}
