/*
 * Full-screen preview that loads the local image file named by the "image_url" intent extra into a
 * zoomable TouchImageView through Picasso.
 */
package com.telnonix.android.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.widget.TouchImageView;

import java.io.File;

public class ImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.imgDisplay) TouchImageView imgDisplay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Must come after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // Without the extra, nothing is loaded; the value is read as a file path, not as a URL.
        if(getIntent().getStringExtra("image_url") != null){
            String image_url = getIntent().getStringExtra("image_url");
            Picasso.with(this).load(new File(image_url)).placeholder(R.drawable.placeholder).into(imgDisplay);
        }

    }
}
