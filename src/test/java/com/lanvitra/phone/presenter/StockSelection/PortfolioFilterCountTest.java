/*
 * Drives PortfolioFilterPresenter with a view stub that keeps only the two strings handed to
 * showWonListID and ignores its other callbacks. The test asks for a model portfolio's Hong Kong
 * stocks without a board filter, then with a board, and checks the strings recorded after each
 * call.
 */
package com.lanvitra.phone.presenter.StockSelection;

import static org.junit.Assert.assertEquals;

import com.lanvitra.JobTest;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Y11: the filter page's "count/total" of a model portfolio list, as StockFiltrateFragment asks for it. */
public class PortfolioFilterCountTest extends JobTest {
    /**
     * The all argument of the last showWonListID call; it stays null until the presenter calls
     * back.
     */
    private String total;
    /**
     * The current argument of that same call.
     */
    private String count;

    private final StockSelectionContract.ProtfolioView view = new StockSelectionContract.ProtfolioView() {
        @Override
        public void showUserDataGet(String query, String sort, boolean enable) {
        }

        @Override
        public void showScreenerFilterSettings(String name1, String name2, List<Map<String, String>> structure1,
                List<Map<String, String>> structure2, List<Map<String, String>> scope,
                Map<String, List<Map<String, String>>> frame1, Map<String, List<Map<String, String>>> frame2) {
        }

        @Override
        public void backPress() {
        }

        @Override
        public void showWonListID(String all, String current) {
            total = all;
            count = current;
        }
    };

    @Test
    public void theCountsAreTheListsStocksOnTheChosenBoards() throws Exception {
        loginNewUser("HKSHARES");
        // The presenter reports only through the view passed here.
        PortfolioFilterPresenter presenter = new PortfolioFilterPresenter(view);
        // the Hong Kong stocks the model portfolio holds (securities.json "portfolio")
        presenter.getWonListID("HKSHARES", "wonPortfolioStocks", "", null, "true");
        // The assertions follow idle(), because total and count are set only when the presenter
        // calls showWonListID.
        idle();
        assertEquals("2", total);
        assertEquals("2", count);
        // a board none of them trades on
        presenter.getWonListID("HKSHARES", "wonPortfolioStocks", "", null, "true", "GEM");
        idle();
        assertEquals("0", total);
    }
}
