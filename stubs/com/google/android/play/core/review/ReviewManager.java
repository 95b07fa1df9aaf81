// Stand-in for the Play review service, which can't be had here.
// The request always succeeds, and the launch stands for the review card the service would show.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("ReviewManager", "review flow launched over " + activity.getLocalClassName());
        return new Task<>(null, null);
    }
}
