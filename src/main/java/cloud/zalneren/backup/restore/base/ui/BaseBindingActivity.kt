package cloud.zalneren.backup.restore.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.g0_2
import cloud.zalneren.backup.restore.utils.JobComposite

/**
 * Subclasses supply only the binding factory and initViews. onCreate and onDestroy are final, so
 * the order is fixed: inflate, set the content view, initViews, then the o().a registration.
 */
abstract class BaseBindingActivity<VB : z1.a_2>(val viewCallbacks: (LayoutInflater) -> VB): f.n_2() {

    val jobs: JobComposite = JobComposite()

    lateinit var binding: VB

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewCallbacks(layoutInflater)
        setContentView(binding.b())
        initViews()
        o().a(this, g0_2(this, 2))
    }

    abstract fun initViews()

    final override fun onDestroy() {
        // Jobs are cleared before super.onDestroy, while the activity is still valid.
        jobs.clear()
        com.bumptech.glide.d_2.i(this)
        super.onDestroy()
    }
}
