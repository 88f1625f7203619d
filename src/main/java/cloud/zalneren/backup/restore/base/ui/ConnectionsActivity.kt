/*
 * Activity bound through ActivityConnectionsBinding with no view setup of its own; its base
 * context is wrapped by c_2.g0, and a null context throws.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.Context

import cloud.zalneren.backup.restore.databinding.ActivityConnectionsBinding

class ConnectionsActivity : BaseBindingActivity<ActivityConnectionsBinding>(ActivityConnectionsBinding::inflate) {
    override fun initViews() {

    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(
            com.bumptech.glide.c_2.g0(
                context!!
            )
        )
    }
}
