/*
 * Drives the cup-size calculator through its two inputs and its button, checking the shown size
 * for two measurement pairs and the toast when the bust field is left empty.
 */
package com.cynovan.bular.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.cynovan.bular.android.activity.assist.BlaCounterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cup calculator's input and result. */
public class CounterTest extends AppTest {

	private BlaCounterActivity counter;

	/**
	 * Reads the shared `counter` field, so each test must build the activity before calling this.
	 */
	private void count(String bust, String underBust) {
		((EditText) counter.findViewById(R.id.bust_input)).setText(bust);
		((EditText) counter.findViewById(R.id.under_bust_input)).setText(underBust);
		counter.findViewById(R.id.counter_btn).performClick();
		waitFor(() -> true);
	}

	@Test
	public void sizesAndEmptyInput() {
		counter = Robolectric.buildActivity(BlaCounterActivity.class).setup().get();
		count("86", "73");
		assertEquals("75B", text(counter, R.id.counter_result));
		// The back button must remove the result view before the second count; the wait checks
		// this by findViewById returning null.
		counter.findViewById(R.id.counter_back_btn).performClick();
		waitFor(() -> counter.findViewById(R.id.counter_result) == null);
		count("88", "80");
		assertEquals("80AA", text(counter, R.id.counter_result));
		counter.findViewById(R.id.counter_back_btn).performClick();
		waitFor(() -> true);

		// With only the under-bust filled, the calculator must show the prompt toast and no result
		// view.
		count("", "70");
		assertEquals("请输入胸围和下胸围", toast());
		assertNull(counter.findViewById(R.id.counter_result));
	}
}
