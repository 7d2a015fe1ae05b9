package app.ui.base

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.di.AppComponent
import c.n.d.e_2
import c.n.d.n_2
import com.obrefen.gpsapp.Gps180App
import app.dialog.g_2
import app.lifecycle.b_2
import i.b.a.c.a
import i.b.a.c.c_2

open class BaseFragment : b_2() {


    var app: Gps180App? = null
    var hostActivity: e_2? = null
    /**
     * navigator and helper are lateinit and set only in onCreate; reading them earlier throws.
     */
    lateinit var navigator: n_2
    lateinit var helper: g_2

    private val subscriptions: a = a()
    val TAG = "BaseFragment"


    fun addSubscription(disposable: c_2) {
        subscriptions.b(disposable)
    }

    /**
     * Throws until onCreate has set app.
     */
    val appComponent: AppComponent
        get() = app!!.pageFactory

    @TargetApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if no activity is attached or the application context is not a Gps180App.
        app = activity!!.applicationContext as Gps180App
        hostActivity = activity
        helper = g_2(hostActivity)
        navigator = hostActivity!!.D()
    }



    override fun onDestroy() {
        super.onDestroy()

        subscriptions.d()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


}
