/*
 * Builds a full-screen overlay whose content is inflated from a portrait or landscape layout,
 * depending on the orientation at construction time. Tapping its continue view notifies the
 * registered listener at once, then hides the overlay 50 ms later. ShowLoader makes the overlay
 * visible again.
 */
package com.zendenex.ballerinadressup.nativeads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendenex.ballerinadressup.R;

public class LoaderView extends RelativeLayout {

    private View continueButton;

    private LoaderView.OnContinueClickListener onContinueClickListener = null;

    private boolean continueButtonshown = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * delayed close runs on that thread.
     */
    private Handler loaderHandler = new Handler();

    int waitTime = 7000;

    Context context;


    public LoaderView(Context context) {

        super(context);
        this.context = context;
        init();

    }

    public LoaderView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        init();

    }

    public LoaderView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }


    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void setWaitTime(int time) {
        waitTime = time;
    }

    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    private void init() {

        // Orientation is read only here, so a later rotation keeps the old layout unless the view
        // is rebuilt.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            inflate(context, R.layout.loader_view, this);
            Log.e("OrientNative", "ORIENTATION_PORTRAIT");
        } else {
            inflate(context, R.layout.loader_view_land, this);
            Log.e("OrientNative", "ORIENTATION_LANDSCAPE");

        }


        // Both layouts must contain continueTEXT, or the following setVisibility call throws a
        // NullPointerException.
        continueButton = findViewById(R.id.continueTEXT);
        continueButton.setVisibility(View.VISIBLE);

        continueButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener callback below runs before this close, because the close is only
                // queued for 50 ms later.
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CloseLoader();
                    }
                }, 50);

                if (onContinueClickListener != null)
                    onContinueClickListener.ContinueButtonClicked();

            }
        });


        // Before the view is attached, getRootView returns this view itself, so this empty
        // listener makes the overlay consume taps that would otherwise reach views beneath it.
        this.getRootView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do Nothing
            }
        });

        dm = context.getResources().getDisplayMetrics();

    }

    DisplayMetrics dm;

    private void CloseLoader() {

        this.setVisibility(View.GONE);

    }

    public void ShowLoader() {


        this.setVisibility(View.VISIBLE);


    }


    /**
     * Only the continue view is made visible again; the overlay's own visibility stays as it was.
     */
    public void onPause() {

        continueButton.setVisibility(View.VISIBLE);

    }


}
