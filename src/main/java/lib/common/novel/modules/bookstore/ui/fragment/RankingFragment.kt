/*
 * An empty Fragment subclass that adds nothing to Fragment.
 */
package lib.common.novel.modules.bookstore.ui.fragment

import androidx.fragment.app.Fragment

class RankingFragment : Fragment()
