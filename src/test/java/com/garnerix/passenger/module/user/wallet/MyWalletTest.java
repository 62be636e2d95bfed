/*
 * Checks that the wallet opens from the main screen's drawer: tap the personal header, then the
 * wallet item. The wallet must show the title 我的钱包 and finish when its back row is tapped.
 */
package com.garnerix.passenger.module.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnerix.passenger.AppTest;
import com.garnerix.passenger.MainActivity;
import com.garnerix.passenger.R;

import org.junit.Test;

/** Job 11: my wallet opens from the drawer and goes back. */
public class MyWalletTest extends AppTest {

    @Test
    public void walletOpensFromDrawerAndGoesBack() {
        login("13800000001");
        MainActivity main = startMain();
        click(main, R.id.rl_personage);
        click(main, R.id.ll_menu_my_wallet);
        MyWalletActivity wallet = next(main);
        assertEquals("我的钱包", text(wallet, R.id.txt_title));
        click(wallet, R.id.rl_back);
        assertTrue(wallet.isFinishing());
    }
}
