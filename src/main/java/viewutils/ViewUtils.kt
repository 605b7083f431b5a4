package viewutils

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import com.obvador.platform.core.ui.ContextUtils

/** The activity behind [context], whose view models the screen's views share. */
fun getViewModelStoreOwner(context: Context): ViewModelStoreOwner = ContextUtils.findActivity(context)
