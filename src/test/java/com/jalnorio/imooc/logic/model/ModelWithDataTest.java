/*
 * Checks modelWithData on three one-object models, each against the same three inputs. Valid JSON
 * fills the fields, malformed JSON gives a model whose fields stay null, and empty text gives null
 * itself.
 */
package com.jalnorio.imooc.logic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaldevo.base.model.SFPItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** modelWithData of the one-object models: good JSON, invalid JSON (a blank model), empty text (null). */
@RunWith(RobolectricTestRunner.class)
public class ModelWithDataTest {

	@Test
	public void parses() {
		QrCodeResult q = new QrCodeResult().modelWithData("{\"errorCode\":\"1\",\"errorMsg\":\"课程不存在\"}");
		// Joining the fields with + lets one assertion check both fields at once.
		assertEquals("1" + "课程不存在", q.getErrorCode() + q.getErrorMsg());
		assertNull(new QrCodeResult().modelWithData("{oops").getErrorCode());
		assertNull(new QrCodeResult().modelWithData(""));

		WebtrnUserInfoModel w = (WebtrnUserInfoModel) new WebtrnUserInfoModel()
				.modelWithData("{\"sign\":\"好好学习\",\"male\":\"1\",\"avatar\":null}");
		// The JSON key male feeds getGender, and the JSON null avatar joins the string as the text
		// null.
		assertEquals("好好学习" + "1" + null, w.getSign() + w.getGender() + w.getAvatar());
		assertNull(((WebtrnUserInfoModel) new WebtrnUserInfoModel().modelWithData("{oops")).getSign());
		assertNull(new WebtrnUserInfoModel().modelWithData(""));

		SFPItemModel s = new SFPItemModel().modelWithData("{\"id\":\"7\",\"title\":\"第一讲\"}");
		// This passes only if itemCloudPath is an empty string when the JSON lacks it, since a
		// null would add the text null to the end.
		assertEquals("7第一讲", s.itemId + s.itemTitle + s.itemCloudPath);
		assertNull(new SFPItemModel().modelWithData("{oops").itemId);
		assertNull(new SFPItemModel().modelWithData(""));
	}
}
