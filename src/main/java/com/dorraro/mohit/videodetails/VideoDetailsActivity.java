/*
 * Details screen that reads a VideoData from its launching intent's extras and writes its title,
 * category, views and size into four text views.
 */
package com.dorraro.mohit.videodetails;

import android.os.Bundle;
import android.widget.TextView;

import com.dorraro.mohit.R;

import unnamed.BaseActivity;
import unnamed.VideoData;

/**
 * Shows the video that a notification carried under "noti_video_data".
 */
public class VideoDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The cast only succeeds when the extra holds a VideoData; any other Serializable under
        // this key throws ClassCastException.
        VideoData videoData = (VideoData) getIntent().getSerializableExtra("noti_video_data");
        ((TextView) findViewById(R.id.video_title)).setText(videoData.getTitle());
        ((TextView) findViewById(R.id.video_category)).setText(videoData.getCategory());
        ((TextView) findViewById(R.id.video_views)).setText(videoData.getViews());
        ((TextView) findViewById(R.id.video_size)).setText(videoData.getSize());
    }
}
