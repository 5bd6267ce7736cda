/*
 * Builds rich text from paragraphs marked with p tags and shows inline images. setContent appends
 * head and the split paragraphs to one SpannableStringBuilder. Each paragraph that equals an image
 * key starts an asynchronous Glide load. Every finished load sets an ImageSpan and a ClickSpan
 * over that paragraph's text and applies the whole builder again through setMText.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排的文本：setMText 显示带图片 span 的文本
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }

    /**
     * head 之后接 text 按段落拆开的各段与 textImg 的第一段；与某个 imgkey 相同的段换成图片，点图片打开大图
     */
    public void setContent(CharSequence head, String text, String textImg, List<ExampaperImgBean> imgs) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(head);
        List<String> parts = split(text);
        List<String> imgParts = split(textImg);
        if (!imgParts.isEmpty()) {
            // Only the first paragraph of textImg is used; paragraphs are appended with no
            // separator between them.
            parts.add(imgParts.get(0));
        }
        for (String part : parts) {
            final int start = builder.length();
            builder.append(part);
            // A paragraph is looked up only when it contains both < and -->, and then it must
            // equal an imgkey exactly; the first matching image wins.
            if (imgs == null || !part.contains("<") || !part.contains("-->")) {
                continue;
            }
            for (ExampaperImgBean img : imgs) {
                if (part.equals(img.getImgkey())) {
                    // start and end bracket the paragraph just appended, so the image later covers
                    // exactly that key text.
                    loadImage(builder, start, builder.length(), img.getSrc());
                    break;
                }
            }
        }
        setMText(builder);
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // Closing tags become opening tags so that both split the text. For example,
            // <p>a</p><p>b</p> yields the pieces "", a, "", b, and only a and b are kept.
            for (String part : text.replace("</p>", "<p>").split("<p>")) {
                if (!TextUtils.isEmpty(part)) {
                    parts.add(part);
                }
            }
        }
        return parts;
    }

    private void loadImage(final SpannableStringBuilder builder, final int start, final int end, final String src) {
        Glide.with(getContext().getApplicationContext()).load(src).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                // Images may be at most the screen width minus 48dp, and images narrower than
                // 300px are tripled. On a 1080px screen at density 3, maxWidth is 936: 200px
                // becomes 600, 500px stays 500, and 1200px shrinks to 936.
                int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels
                        - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
                float scale = resource.getWidth() < 300 ? 3 : 1;
                scale = Math.min(scale, (float) maxWidth / resource.getWidth());
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                drawable.setBounds(0, 0, (int) (resource.getWidth() * scale), (int) (resource.getHeight() * scale));
                // Both spans cover the same range; the ImageSpan draws the bitmap in place of the
                // key text.
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ClickSpan(getContext(), src), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod lets taps reach the ClickSpan.
                setMovementMethod(LinkMovementMethod.getInstance());
                // Setting the builder again shows this image together with spans already added by
                // loads that finished earlier.
                setMText(builder);
            }
        });
    }
}
