/*
 * Compound view that inflates its own layout into itself, keeps the image, two texts and button it
 * contains, and forwards a click on the button to whichever retry listener is set at that moment.
 */
package com.dorraro.mohit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.mohit.R;

/**
 * An image, a title, a subtitle and a retry button, shown in place of content that could not load.
 */
public class ErrorView extends LinearLayout {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final Button mRetryButton;
    private OnRetryListener mOnRetryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first: the finds below look up children that this layout adds to the
        // view.
        inflate(context, R.layout.view_error, this);
        mImage = findViewById(R.id.error_image);
        mTitle = findViewById(R.id.error_title);
        mSubtitle = findViewById(R.id.error_subtitle);
        mRetryButton = findViewById(R.id.error_retry);
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so the listener may be set after construction or cleared
                // with null, and a click without one does nothing.
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            }
        });
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setRetryButtonText(String text) {
        mRetryButton.setText(text);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        mRetryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
