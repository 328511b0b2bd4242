package launch

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta

/**
 * Lets a test see what the app asks ARouter for: routes the given path (and only it) to a probe
 * whose arguments are the extras the app sent.
 */
object Routes {

    var opened: Bundle? = null

    class Probe : Fragment() {
        override fun setArguments(args: Bundle?) {
            super.setArguments(args)
            opened = args
        }
    }

    fun capture(path: String) {
        // Reset, so that a test sees only what was opened after this call.
        opened = null
        @Suppress("UNCHECKED_CAST")
        val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        // With the warehouse cleared, every other path finds no route.
        routes.clear()
        // The group is the first segment: "/reader/page" gives "reader". A path without a leading
        // slash and a segment fails here.
        routes[path] = RouteMeta.build(RouteType.FRAGMENT, Probe::class.java, path, path.split("/")[1], -1, Int.MIN_VALUE)
    }
}
