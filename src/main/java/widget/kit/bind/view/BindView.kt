package widget.kit.bind.view

import android.app.Activity
import android.view.View

/** The activity's view with id, looked up on first use. */
fun <V : View> Activity.bindView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }
