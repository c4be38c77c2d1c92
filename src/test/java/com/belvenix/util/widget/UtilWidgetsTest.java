/*
 * Checks two widgets from the common library: NormalTitle takes its title and colour from XML
 * attributes or keeps the layout's white 18sp, and InputClearView's clear button empties its text.
 */
package com.belvenix.util.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belvenix.commonlib.R;

@RunWith(RobolectricTestRunner.class)
public class UtilWidgetsTest {

	@Test
	public void normalTitleTakesItsAttributesThroughThePinnedIds() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.nttitle, "景区门票")
				.addAttribute(R.attr.nttextColor, "#ff112233").build();
		NormalTitle title = new NormalTitle(RuntimeEnvironment.getApplication(), attrs);
		TextView center = (TextView) title.findViewById(R.id.tvcenterview);
		assertEquals("景区门票", center.getText().toString());
		// The colour string #ff112233 must arrive as the ARGB int 0xff112233.
		assertEquals(0xff112233, center.getCurrentTextColor());
	}

	@Test
	public void normalTitleWithoutColourOrSizeShowsItsTitleAsTheLayoutDoes() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.nttitle, "景区门票").build();
		NormalTitle title = new NormalTitle(RuntimeEnvironment.getApplication(), attrs);
		TextView center = (TextView) title.findViewById(R.id.tvcenterview);
		// the layout's white 18sp
		assertEquals(0xffffffff, center.getCurrentTextColor());
		// The expected size converts 18sp to pixels with the test's display metrics, and the 0.5f
		// tolerance allows for rounding.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()), center.getTextSize(), 0.5f);
	}

	@Test
	public void inputClearViewEmptiesItsTextWhenTheClearButtonIsTapped() {
		InputClearView input = new InputClearView(RuntimeEnvironment.getApplication());
		input.setETText("13800000000");
		assertEquals("13800000000", input.getETText());
		// The clear button is looked up by its id inside the view itself, and tapping it must
		// leave the text empty.
		input.findViewById(R.id.ivclear).performClick();
		assertEquals("", input.getETText());
	}
}
