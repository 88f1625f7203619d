/*
 * Shows, in a single-column list, the messages from `Common.totalSms` whose address equals the
 * "path" intent extra. `onCreate` inflates the binding and reads the extra, then starts a
 * coroutine that switches to the main thread to show and hide the loading indicator and to filter
 * and attach the adapter. The back and restore buttons get `SmsViewActionListener` with codes 0
 * and 1, and system back simply finishes.
 */
package cloud.zalneren.backup.restore.sms.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.databinding.ActivitySmsViewBinding
import cloud.zalneren.backup.restore.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmsViewActivity : AppCompatActivity() {

    lateinit var binding: ActivitySmsViewBinding
    private lateinit var adapter: SmsAdapter
    private lateinit var returnedPath: String

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmsViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // `toString()` turns a missing extra into the text "null" rather than null, so messages
        // with a null address never match it.
        returnedPath = intent.getStringExtra("path").toString()

        binding.rvImages.layoutManager = GridLayoutManager(this, 1)

        // Both blocks switch to `Main`, so the filtering and adapter setup also run on the main
        // thread, not on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Shows the loading indicator
                com.bumptech.glide.d_2.z(this@SmsViewActivity, getString(R.string.loading))
            }
            withContext(Dispatchers.Main) {
                // Hides the loading indicator
                com.bumptech.glide.d_2.i(this@SmsViewActivity)
                // Computes the same filter as `selected`; it is used only for the logged count.
                val contacts = Common.totalSms.filter {
                    (it.address == returnedPath)
                }
                Log.d("files", contacts.size.toString())
                val selected = Common.totalSms.filter {
                    (it.address == returnedPath)
                }

                // `adapter` is set only inside this coroutine, so reading it before the block runs
                // throws for an uninitialised lateinit.
                adapter = SmsAdapter().apply { messages = selected }

                binding.rvImages.adapter = adapter

                com.bumptech.glide.d_2.i(this@SmsViewActivity)
            }
        }

        binding.btnBack.setOnClickListener(SmsViewActionListener(this, 0))
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        binding.btnRestore.setOnClickListener(SmsViewActionListener(this, 1))
    }

    companion object {
        private const val DEFAULT_POSITION: Int = 0x000
    }
}
