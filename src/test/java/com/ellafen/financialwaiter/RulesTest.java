/*
 * Plain JUnit checks, with no Robolectric runner, of three things: BizResult's success rule, how
 * StringNullAdapter handles null and the text "null", and the position and apply-status
 * predicates.
 */
package com.ellafen.financialwaiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellafen.financialwaiter.bean.BizResult;
import com.ellafen.financialwaiter.bean.release.StringNullAdapter;
import com.ellafen.financialwaiter.constants.ApplyConstants;
import com.ellafen.financialwaiter.constants.PositionConstants;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The result codes, the null-string adapter and the status and position rules. */
public class RulesTest {

    @Test
    public void bizResultSucceedsOnlyFor200() {
        assertTrue(BizResult.createSuccess("ok").isSuccess());
        BizResult<Object> fail = BizResult.createFail("bad");
        // A failure made without a code carries DEFAULT_FAIL_CODE.
        assertEquals(BizResult.DEFAULT_FAIL_CODE, fail.getCode());
        assertFalse(fail.isSuccess());
        // A result from errorToken also counts as a failure.
        assertFalse(BizResult.errorToken("token").isSuccess());
    }

    @Test
    public void stringNullAdapterWritesNullAsEmptyAndReadsUnchanged() {
        StringNullAdapter adapter = new StringNullAdapter();
        assertEquals(new JsonPrimitive(""), adapter.serialize(null, String.class, null));
        // The literal text "null" is written as an empty string, like a real null, while
        // deserialize returns "null" unchanged, so the two directions differ.
        assertEquals(new JsonPrimitive(""), adapter.serialize("null", String.class, null));
        assertEquals(new JsonPrimitive("a"), adapter.serialize("a", String.class, null));
        assertEquals("null", adapter.deserialize(new JsonPrimitive("null"), String.class, null));
    }

    @Test
    public void positionsAndStatuses() {
        assertTrue(PositionConstants.isManager(set(PositionConstants.RECEPTION_SUPERVISOR)));
        // A set holding neither manager position gives false, even with two entries.
        assertFalse(PositionConstants.isManager(set(PositionConstants.FINANCE, PositionConstants.APPLICATION)));
        assertTrue(PositionConstants.isReceptionMan(set(PositionConstants.SERVICE_CENTER)));
        // RECEPTION_MANAGER does not satisfy isReceptionMan.
        assertFalse(PositionConstants.isReceptionMan(set(PositionConstants.RECEPTION_MANAGER)));
        assertTrue(PositionConstants.isFinance(set(PositionConstants.FINANCE)));
        assertFalse(PositionConstants.isFinance(set(PositionConstants.CUSTOMER_SERVICE)));
        assertTrue(ApplyConstants.isApplyInit(ApplyConstants.APPLY_STATUS_INIT));
        assertTrue(ApplyConstants.isAwaitSign(ApplyConstants.APPLY_STATUS_WAIT_SIGN));
        // A status waiting for signing does not count as loaned.
        assertFalse(ApplyConstants.isLoaned(ApplyConstants.APPLY_STATUS_WAIT_SIGN));
    }

    /**
     * The predicates take a Set of position strings; duplicates given here collapse into one
     * entry.
     */
    private static Set<String> set(String... positions) {
        return new HashSet<>(Arrays.asList(positions));
    }
}
