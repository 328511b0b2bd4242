/*
 * An empty fragment with no view or behaviour of its own.
 */
package com.lanlatra.novel.modules.index.ui.fragment

import androidx.fragment.app.Fragment

class IndexPopularizeFragment : Fragment()
