/*
 * Holds the bookstore header's views and the store pager, hands setup to BookstoreTabPresenter,
 * and restyles the header as the list page reports changes. Each of the two callbacks stores
 * headerAlpha or bannerColor and then runs updateHeaderStyle. That method asks the presenter to
 * update the tab selection and paints the top bar white whenever primary style is off.
 */
package app.bookstore.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanlatra.novel.modules_index.R
import core.novel.home.ui.fragment.bookstore.listener.ListPageCallback
import index.bookstore.tabs.StorePagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The bookstore home: a header (gender switch, search box, two tab indicators) over the store
 * pages. On page 0, while the list is at its top, the header takes the banner's colour (primary
 * style); elsewhere it is plain.
 */
class BookstoreHostFragment : Fragment(), ListPageCallback {

    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: StorePagerAdapter
    lateinit var genderSwitchLayout: ViewGroup
    lateinit var primaryIndicator: MagicIndicator
    lateinit var secondaryIndicator: MagicIndicator
    lateinit var searchBar: View
    lateinit var topBar: View
    lateinit var presenter: BookstoreTabPresenter
    /**
     * Header opacity reported by the list page; a value of 1 or more ends primary style on page 0.
     */
    private var headerAlpha = 0f
    private var bannerColor = Color.parseColor(DEFAULT_BANNER_COLOR)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bookstore_host, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById(R.id.vp_bookstore)
        genderSwitchLayout = view.findViewById(R.id.ll_gender_switch)
        primaryIndicator = view.findViewById(R.id.indicator_primary)
        secondaryIndicator = view.findViewById(R.id.indicator_secondary)
        searchBar = view.findViewById(R.id.ll_search)
        topBar = view.findViewById(R.id.top_bar)
        // All views and the adapter are assigned before presenter.onCreate, so the presenter finds
        // them set if it reads them.
        pagerAdapter = StorePagerAdapter(this)
        presenter = BookstoreTabPresenter(this)
        presenter.onCreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unregisterPrefListener()
    }

    /** The header of the first tab: the banner's colour again. */
    fun resetHeaderStyle() {
        topBar.setBackgroundColor(bannerColor)
    }

    /**
     * Example: page 0 at alpha 0.4 is primary; page 0 at alpha 1 is not, and neither is page 1 at
     * any alpha.
     */
    fun isPrimaryStyle() = viewPager.currentItem == 0 && headerAlpha < 1f

    fun updateHeaderStyle() {
        presenter.updateTabSelection(viewPager.currentItem)
        // In primary style the top bar keeps its current colour here; only resetHeaderStyle paints
        // bannerColor.
        if (!isPrimaryStyle()) {
            topBar.setBackgroundColor(Color.WHITE)
        }
    }

    override fun onHeaderAlphaChanged(alpha: Float) {
        headerAlpha = alpha
        updateHeaderStyle()
    }

    override fun onBannerChanged(background: String?, extra: Any?) {
        // A null background falls back to the default colour. A string that Color.parseColor
        // cannot read throws IllegalArgumentException. The extra argument is ignored.
        bannerColor = Color.parseColor(background ?: DEFAULT_BANNER_COLOR)
        updateHeaderStyle()
    }

    companion object {
        const val DEFAULT_BANNER_COLOR = "#FF6A3D"
    }
}
