/*
 * Clickable text span that holds a URL. A click opens it through an ARouter route to a web page,
 * titled as a user agreement or a privacy policy depending on how the URL ends.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProtocolSpan extends ClickableSpan
{

    public final String url;

    public ProtocolSpan(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return this.url;
    }

    @Override
    public void onClick(View view)
    {
        Context context = view.getContext();
        String url = getUrl();

        // A null or empty URL makes the click do nothing.
        if (!TextUtils.isEmpty(url))
        {
            // URLs ending in member_protocal.html get the title 用户协议 (user agreement); every other
            // URL gets 隐私政策 (privacy policy).
            String title = url.endsWith("member_protocal.html") ? "用户协议" : "隐私政策";
            try
            {
                // The /supply/web route receives the title, the URL and isPrivacy set to true,
                // whichever title was chosen.
                ARouter
                        .getInstance()
                        .build("/supply/web")
                        .withString("title", title)
                        .withString("url", getUrl())
                        .withBoolean("isPrivacy", true)
                        .navigation(context);
            }
            catch (ActivityNotFoundException e)
            {
                // Only ActivityNotFoundException is caught; after it is printed, the click does
                // nothing further.
                e.printStackTrace();
            }
        }
    }
}
