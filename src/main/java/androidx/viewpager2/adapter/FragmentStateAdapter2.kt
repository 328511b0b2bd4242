package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** A FragmentStateAdapter whose pages can be held by lazyFragment. */
abstract class FragmentStateAdapter2(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    internal val fragmentManager = activity.supportFragmentManager
}

/**
 * The page at index: the fragment the adapter already restored at that position, else a new one
 * from provider.
 */
fun <T : Fragment> FragmentStateAdapter2.lazyFragment(index: Int, provider: () -> T): Lazy<T> = lazy {
    @Suppress("UNCHECKED_CAST")
    fragmentManager.findFragmentByTag("f${getItemId(index)}") as? T ?: provider()
}
