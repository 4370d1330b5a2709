/*
 * A click listener that closes its CloudPolicy screen by calling finish on it.
 */
package com.syrovan.setting;

import android.view.View;

final class CloudPolicyFinishListener implements View.OnClickListener {
    final CloudPolicy policy;

    CloudPolicyFinishListener(CloudPolicy cloudPolicy) {
        this.policy = cloudPolicy;
    }

    @Override
    public final void onClick(View view) {
        this.policy.finish();
    }
}
