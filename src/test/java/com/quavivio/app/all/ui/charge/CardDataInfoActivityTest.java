package com.quavivio.app.all.ui.charge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavivio.app.all.model.bean.CardDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The card data screen, opened by its intent with a card that has no card/product part, says it has no data bundles. */
@RunWith(RobolectricTestRunner.class)
public class CardDataInfoActivityTest {

    @Test
    public void withoutBundlesTheDataChargeSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDataInfoActivity.class)
                .putExtra("key_card_data", new CardDataInfo());
        CardDataInfoActivity activity = Robolectric.buildActivity(CardDataInfoActivity.class, intent).setup().get();
        activity.dataCharge.performClick();
        assertEquals("未获取到流量套餐信息", ShadowToast.getTextOfLatestToast());
    }
}
