/*
 * Gives fragments shared setup: onCreate resolves the application, the host activity, a
 * DialogManager and the host's fragment manager for subclasses to use. Subclasses register Rx
 * disposables through addSubscription, and onDestroy disposes all of them together. The lateinit
 * fields and appComponent are usable only after onCreate has run.
 */
package app.ui.base

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.di.AppComponent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.obrefen.gpsapp.Gps180App
import app.dialog.DialogManager
import app.lifecycle.LifecycleFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class BaseFragment : LifecycleFragment() {


    var app: Gps180App? = null
    var hostActivity: FragmentActivity? = null
    lateinit var navigator: FragmentManager
    lateinit var helper: DialogManager

    /**
     * Once this is disposed in onDestroy, anything added to it afterwards is disposed immediately.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    val TAG = "BaseFragment"


    fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }

    /**
     * Throws if read before onCreate has set app.
     */
    val appComponent: AppComponent
        get() = app!!.getAppComponent()

    @TargetApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to be attached, and the cast expects the application object to be
        // a Gps180App.
        app = activity!!.applicationContext as Gps180App
        hostActivity = activity
        helper = DialogManager(hostActivity)
        navigator = hostActivity!!.supportFragmentManager
    }



    override fun onDestroy() {
        super.onDestroy()

        subscriptions.dispose()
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
