package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment

/**
 * The page at index: the fragment the adapter already restored at that position, else a new one
 * from provider.
 */
fun <T : Fragment> FragmentStateAdapter.lazyFragment(index: Int, provider: () -> T): Lazy<T> = lazy {
    // Tag "f" plus the item id is the tag FragmentStateAdapter gives the pages it adds.
    @Suppress("UNCHECKED_CAST")
    mFragmentManager.findFragmentByTag("f${getItemId(index)}") as? T ?: provider()
}
