package cloud.zalneren.backup.restore.base.ui

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.g0_2
import androidx.viewbinding.ViewBinding
import cloud.zalneren.backup.restore.utils.JobComposite

/**
 * Subclasses supply only the binding factory and initViews. onCreate and onDestroy are final, so
 * the order is fixed: inflate, set the content view, initViews, then the back callback registration.
 */
abstract class BaseBindingActivity<VB : ViewBinding>(val viewCallbacks: (LayoutInflater) -> VB): AppCompatActivity() {

    val jobs: JobComposite = JobComposite()

    lateinit var binding: VB

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewCallbacks(layoutInflater)
        setContentView(binding.root)
        initViews()
        onBackPressedDispatcher.addCallback(this, g0_2(this, 2))
    }

    abstract fun initViews()

    // what back does on this screen (the callback registered in onCreate calls it)
    open fun handleBackPress() {
    }

    final override fun onDestroy() {
        // Jobs are cleared before super.onDestroy, while the activity is still valid.
        jobs.clear()
        com.bumptech.glide.d_2.i(this)
        super.onDestroy()
    }
}
