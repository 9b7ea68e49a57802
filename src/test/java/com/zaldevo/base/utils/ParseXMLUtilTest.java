/*
 * Tests ParseXMLUtil's courseware parsing. It reads an IMS manifest into lesson data paths and
 * turns a presentation file into a flat list of section models. It also writes that list to XML
 * and reads it back, and fetches a whole package from the test server through parseDoubleMp4. The
 * last test feeds the served list to MCCommonService's SFP download and checks the files and the
 * recorded entry. CommonUtils.basePath points at a fresh temporary folder before each test, so
 * downloads and written presentations land there.
 */
package com.zaldevo.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.ixladex.jiangongshe.TestSupport;

import com.jalnorio.imooc.logic.service_.MCCommonService;
import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCXmlSectionModel;
import com.zaldevo.base.storage.MCUserDefaults;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCCourseModel;
import com.zaldevo.imooc.logic.model.MCSectionModel;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.ui.SFPscreen.MCSFPScreenCommon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ParseXMLUtil on local files and on the stub server's courseware package, and its SFP download. */
@RunWith(RobolectricTestRunner.class)
public class ParseXMLUtilTest {
	/**
	 * Two slides; "01:30" is 90 s and "1:00:05" is 3605 s. One thumb is a .jpg and the other a
	 * .swf.
	 */
	private static final String SLIDES = "<p><properties><title>T</title><video>v.mp4</video><screen>s.mp4</screen></properties><slides>"
			+ "<slide><title>A</title><time>01:30</time><thumb>/Data/a.jpg</thumb></slide>"
			+ "<slide><title>B</title><time>1:00:05</time><thumb>/Data/b.swf</thumb></slide></slides></p>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestSupport.startApp();
		// Ends with "/" because the tests build paths under it by string concatenation.
		CommonUtils.basePath = tmp.newFolder("base").getPath() + "/";
	}

	/**
	 * Writes UTF-8 under the temporary root, creating parent folders so nested names like
	 * "pkg/lesson1/Data/..." work, and returns the file's path.
	 */
	private String write(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("utf-8"));
		return file.getPath();
	}

	private static String manifest(String items, String resources) {
		return "<manifest><organizations><organization>" + items + "</organization></organizations><resources>" + resources + "</resources></manifest>";
	}

	/**
	 * One "id time thumb;" per model, so order, values and nulls compare as a single string.
	 */
	private static String entries(List<MCXmlSectionModel> list) {
		StringBuilder sb = new StringBuilder();
		for (MCXmlSectionModel m : list) {
			sb.append(m.getId()).append(' ').append(m.getTime()).append(' ').append(m.getThumbImage()).append(';');
		}
		return sb.toString();
	}

	/**
	 * Runs on the stub server's manifest; the second argument is the URL-encoded form of the
	 * third.
	 */
	private static List<MCXmlSectionModel> served() {
		List<MCXmlSectionModel> list = new ArrayList<MCXmlSectionModel>();
		ParseXMLUtil.parseDoubleMp4("", "http%3A%2F%2Flearning.example/courseware/imsmanifest.xml",
				"http://learning.example/courseware/imsmanifest.xml", list);
		return list;
	}

	@Test
	public void manifestFollowsItemOrderAndDropsItemsWithoutResource() throws Exception {
		String path = write("imsmanifest.xml", manifest(
				"<title>t</title><item identifierref=\"r2\"/><item identifierref=\"none\"/><item identifierref=\"r1\"/><item identifierref=\"r3\"/>",
				"<resource identifier=\"r1\" href=\"lesson1/index.html\"/><resource identifier=\"r2\" href=\"lesson2/index.html\"/>"
						+ "<resource identifier=\"r3\" href=\"index.html\"/>"));
		// Paths follow item order r2, r1, r3, and "none", which has no resource, is dropped. Each
		// href's folder gets "JalnorioFlash/Data/", and a bare "index.html" gives just that
		// suffix.
		assertEquals(Arrays.asList("lesson2/JalnorioFlash/Data/", "lesson1/JalnorioFlash/Data/", "JalnorioFlash/Data/"),
				ParseXMLUtil.parseImsmanifest(path));
	}

	@Test
	public void presentationIsWrittenAndReadBackAndARewriteReplacesIt() throws Exception {
		List<MCXmlSectionModel> list = new ArrayList<MCXmlSectionModel>();
		ParseXMLUtil.parsePresentation("", "h%3A%2F%2Fx/c/d", "http://x/c/", write("p.xml", SLIDES), "lesson1", list);
		String expected = "lesson10 3695 null;lesson11 90 http://x/c/lesson1/Data/a.jpg;lesson12 3605 null;";
		assertEquals(expected, entries(list));
		// The slides point back to entry 0 as their parent, and the same holds after reading back.
		assertSame(list.get(0), list.get(2).getParentModel());
		File out = new File(tmp.getRoot(), "out/sections.xml");
		ParseXMLUtil.writeToXml(out.getPath(), list);
		List<MCXmlSectionModel> back = new ArrayList<MCXmlSectionModel>();
		ParseXMLUtil.getNodeListFromLocal(out, back);
		assertEquals(expected, entries(back));
		// The read-back slide keeps type "pic", the properties' video and its original time
		// string.
		assertEquals("pic v.mp4 01:30", back.get(1).getType() + " " + back.get(1).getVideoUrl() + " " + back.get(1).getStrTime());
		assertSame(back.get(0), back.get(2).getParentModel());

		// Writing two entries to the same file replaces it rather than adding to it.
		ParseXMLUtil.writeToXml(out.getPath(), Arrays.asList(list.get(0), list.get(2)));
		back.clear();
		ParseXMLUtil.getNodeListFromLocal(out, back);
		assertEquals("lesson10 3695 null;lesson12 3605 null;", entries(back));
		assertEquals("normal", back.get(0).getType());
	}

	@Test
	public void doubleMp4FetchesTheCoursewareFromTheServer() throws Exception {
		TestSupport.signIn(TestSupport.ONE_SITE_EMAIL, TestSupport.ONE_SITE_PASSWORD);
		String key = MCSaveData.getUserInfo(Contants.LOGINTYPE, RuntimeEnvironment.getApplication()).toString();
		String got = entries(served());
		// Thumbs from the server get "?loginType=" plus the signed-in user's key. The fetched
		// lesson2 presentation is saved under basePath.
		assertTrue(got, got.startsWith("lesson10 215 null;lesson11 90 http://learning.example/courseware/lesson1/Data/s1.jpg?loginType=" + key + ";"));
		assertTrue(got, got.contains(";lesson20 225 null;lesson21 45 null;lesson22 180 http"));
		assertTrue(new File(CommonUtils.basePath + "lesson2/Data/jalnorioPresentation.xml").isFile());
	}

	@Test
	public void doubleMp4SkipsAnEntryAboveTheBaseAndFilesThatDoNotParse() throws Exception {
		// lesson1 has a valid presentation, lesson2 has none, lesson3's is cut short, and the
		// manifest's first item points above the package base.
		write("pkg/lesson1/Data/jalnorioPresentation.xml", SLIDES);
		write("pkg/lesson3/Data/jalnorioPresentation.xml", "<p><properties>");
		String url = new File(write("pkg/imsmanifest.xml", manifest(
				"<item identifierref=\"up\"/><item identifierref=\"r1\"/><item identifierref=\"r2\"/><item identifierref=\"r3\"/>",
				"<resource identifier=\"up\" href=\"../index.html\"/><resource identifier=\"r1\" href=\"lesson1/index.html\"/>"
						+ "<resource identifier=\"r2\" href=\"lesson2/index.html\"/><resource identifier=\"r3\" href=\"lesson3/index.html\"/>")))
				.toURI().toString();
		List<MCXmlSectionModel> list = new ArrayList<MCXmlSectionModel>();
		// lesson2's presentation is missing and lesson3's is cut short: both are passed over.
		ParseXMLUtil.parseDoubleMp4("", "h%3A%2F%2Fx/c", url, list);
		// Only lesson1's three entries remain: its parent and two slides.
		assertEquals(3, list.size());
		assertEquals("lesson10", list.get(0).getId());
		// A manifest that is missing or cut short gives no lessons.
		ParseXMLUtil.parseDoubleMp4("", "h%3A%2F%2Fx/c", url.replace("imsmanifest", "none"), list);
		assertEquals(0, ParseXMLUtil.parseImsmanifest(write("cut.xml", "<manifest><organizations>")).size());
		assertEquals(3, list.size());
	}

	@Test
	public void sfpDownloadFetchesTheFilesAndRecordsTheSection() throws Exception {
		MCSectionModel section = (MCSectionModel) new MCSectionModel().modelWithData("{\"id\":\"i3\",\"title\":\"课程课件\"}");
		MCCourseModel course = (MCCourseModel) new MCCourseModel().modelWithData("{\"id\":\"c1\",\"name\":\"建筑施工技术\"}");
		MCServiceResult[] heard = new MCServiceResult[1];
		// Section id "i3" names the download folder and the key recorded in the DOWNLOAD_FILE
		// store.
		new MCCommonService().initSFPDownloadInfo(served(), section, course, (result, objs) -> heard[0] = result, RuntimeEnvironment.getApplication());
		TestSupport.waitFor(() -> heard[0] != null);

		assertEquals(MCCommonResult.MCResultCode.MC_RESULT_CODE_SUCCESS, heard[0].getResultCode());
		long sum = 0;
		// Videos and screens sit under each lesson's parent id and thumbs under slide ids.
		// lesson21's thumb was null, so it gets no folder.
		for (String name : new String[] { "lesson10/video1.mp4", "lesson10/screen1.mp4", "lesson11/s1.jpg", "lesson12/s2.png",
				"lesson20/video2.mp4", "lesson20/screen2.mp4", "lesson22/s4.jpg" }) {
			File file = new File(CommonUtils.basePath + "i3/" + name);
			assertTrue(name, file.isFile());
			sum += file.length();
		}
		assertFalse(new File(CommonUtils.basePath + "i3/lesson21").exists());
		JSONObject info = new JSONObject(MCUserDefaults.getUserDefaults(RuntimeEnvironment.getApplication(), MCSFPScreenCommon.DOWNLOAD_FILE).getString("i3"));
		// The recorded size must equal the sum of the downloaded file lengths, followed by the
		// course id and section title.
		assertEquals(sum + " c1 课程课件", info.getLong("size") + " " + info.getString("courseId") + " " + info.getString("title"));
	}
}
