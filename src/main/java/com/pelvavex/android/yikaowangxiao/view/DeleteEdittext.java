/*
 * Compound input widget: it inflates a layout holding an EditText and a clear image, then styles
 * the EditText from XML attributes. A text watcher shows the image only while the field has text,
 * and tapping the image empties the field. Only the two constructors that take attributes run
 * initView, which must run before the inner views exist.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvavex.android.yikaowangxiao.R;

public class DeleteEdittext extends RelativeLayout{
     private float edHieght,edPaddingleft,hintSize;
     private EditText searchEt;
     private ImageView cancelIm;
     private String hint,edittype;
     private int hintColor,textColor;
     /**
      * Returns the inner EditText that initView looked up, so callers can read its text or attach
      * their own listeners.
      */
     public EditText getSearchEt(){
    	 return searchEt;
     }
	 public DeleteEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	 
	public DeleteEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public DeleteEdittext(Context context) {
		super(context);
	
	}
	
	/**
	 * The inflate call must come first, because findViewById only finds children after the layout
	 * is attached to this RelativeLayout.
	 */
	private void initView(Context context, AttributeSet attrs){
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.delete_edittext, this);
		cancelIm=(ImageView) findViewById(R.id.cancel_im);
		searchEt=(EditText) findViewById(R.id.search_et);
		TypedArray a=context.obtainStyledAttributes(attrs , R.styleable.delete_edittext);
		// Indexes follow the order of the delete_edittext styleable entries; the defaults are raw
		// pixels, so the height is 60 and the left padding is 10.
		edHieght=a.getDimension(0, 60);
		edPaddingleft=a.getDimension(1, 10);
		hint=a.getString(2);
		hintSize=a.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		hintColor=a.getColor(4, context.getResources().getColor(R.color.c_c));
		textColor=a.getColor(6, context.getResources().getColor(R.color.c_0));
		edittype=a.getString(5);
		// Recycling returns the array to the system, so every attribute read has to happen before
		// this line.
		a.recycle();
		// Only the exact value "pwd" masks the input; a missing or different value keeps the input
		// type from the layout.
		if ("pwd".equals(edittype)) {
			searchEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		LayoutParams lpt=new LayoutParams(LayoutParams.MATCH_PARENT, (int) edHieght);
		searchEt.setLayoutParams(lpt);
		// The left padding comes from the attribute, while the right padding is fixed to the
		// s_40dp dimension.
		searchEt.setPadding((int) edPaddingleft, 0, context.getResources().getDimensionPixelOffset(R.dimen.s_40dp), 0);
		searchEt.setHint(hint);
		searchEt.setHintTextColor(hintColor);
		// The hint size attribute sets the size of typed text as well, not just the hint.
		searchEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintSize);
		searchEt.setTextColor(textColor);
		searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Null or zero-length text hides the clear image, and any character shows it.
				if(TextUtils.isEmpty(s)){
					cancelIm.setVisibility(GONE);
				}else{
					cancelIm.setVisibility(VISIBLE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		cancelIm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged again, and that hides the clear image.
				searchEt.setText("");
			}
		});
	}
}
