/*
 * Turns course packages into a flat list of chapter and section models and caches that list as
 * XML. parseDoubleMp4 downloads the package manifest, and parseImsmanifest maps its items to
 * per-lesson data folders. For each folder a presentation file is downloaded, and
 * parsePresentation appends one chapter model followed by one model per slide to the shared result
 * list. writeToXml serializes such a list into a chapter/section tree, and getNodeListFromLocal
 * rebuilds the list from that file. Every read goes through createSAXReader, and child elements
 * are looked up through getMatchElementByName.
 */
package com.zaldevo.base.utils;

import android.text.TextUtils;

import com.zaldevo.base.model.MCXmlSectionModel;
import com.zaldevo.imooc.logic.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * @ClassName: ParseXMLUtil
 * @Description: 解析xml工具类
 * 
 */
public class ParseXMLUtil {
    // 创建xml时填入内容的格式
    public static String xmlContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nodes version=\"1.1\" ></nodes>";
    // yunPan在服务器上的路径
    public static String YUNPATH_FIRST = "videoForSeg/yunPan/";
    // yunPan json文件名称
    public static String YUNPATH_END = ".VIDEOSEGMENTS/meta.json";
    // yunPan连接标记
    public static String YUN_LINK = "yunpan";

    // 创建不加载外部实体的SAXReader
    private static SAXReader createSAXReader() {
        SAXReader sax = new SAXReader();
        // Every external entity or DTD the document refers to is answered with empty content, so
        // reading a file never fetches another file or URL.
        sax.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return sax;
    }

    /**
     * 
     * @Title: getMatchElementByName
     * @Description: 通过名字在父元素解析到该元素
     */
    public static Element getMatchElementByName(String name, Element fatherElement) {
        // Only direct children are searched, and the first match wins. Null arguments or no match
        // give null, which getNodeTextFromParent turns into a null text.
        if (name == null || fatherElement == null) {
            return null;
        }
        List<Element> list = fatherElement.elements();
        for (Element element : list) {
            String elementName = element.getName();
            if (name.equals(elementName)) {
                return element;
            }
        }
        return null;
    }

    /**
     * 
     * @Title: parseImsmanifest
     * @Description: 解析imsmanifest得到List<String>
     */
    public static List<String> parseImsmanifest(String filePath) {
        SAXReader sax = createSAXReader();
        Document document = null;
        try {
            document = sax.read(new File(filePath));
        } catch (Exception e) {
            // A manifest that was not downloaded or does not parse gives no lessons.
            e.printStackTrace();
            return new ArrayList<String>();
        }
        Element root = document.getRootElement();

        // 处理organizations为一个list
        Element organizationsNode = getMatchElementByName("organizations", root);
        Element organization = getMatchElementByName("organization", organizationsNode);
        // organization已经解析出来了取其下的item子节点
        List<String> itemAttribute = new ArrayList<String>();
        List<Element> items = organization.elements();
        // Only direct children of organization are read, so the result follows the order of these
        // items rather than the order of the resources.
        for (Element element : items) {// 遍历item
            String name = element.getName();
            if (name.equals("item")) {// 判断是否为item节点
                Attribute ref = element.attribute("identifierref");// 获取identifierref属性值
                String identifierref = ref.getText();
                itemAttribute.add(identifierref);// 添加进属性集合中
            }
        }

        // 处理resourcs为一个list
        Element resourcesNode = getMatchElementByName("resources", root);
        List<Element> resourceEle = resourcesNode.elements();
        Map<String, String> hrefMap = new HashMap<String, String>();
        for (Element element : resourceEle) {// 遍历resource
            String name = element.getName();
            if (name.equals("resource")) {// 判断是否为resource
                String identifier = element.attribute("identifier").getText();// 获取identifier属性值
                String hrefValue = element.attribute("href").getText();// 获取href值
                // For example, href "lesson1/index.html" becomes "lesson1/JalnorioFlash/Data/". An
                // href with no slash gives indexOf -1 + 1 = 0, so the result is just
                // "JalnorioFlash/Data/".
                String filePathMk = hrefValue.substring(0, (hrefValue.indexOf("/") + 1)) + "JalnorioFlash/Data/";// 取href第一级目录并拼接WhatyFlash/Data/
                // A repeated identifier overwrites the earlier entry, so the last resource with
                // that identifier wins.
                hrefMap.put(identifier, filePathMk);
            }
        }

        // 拿identify和hrefMap下的href相比,在这儿一一相比,过程繁琐一点
        List<String> hrefList = new ArrayList<String>();
        Iterator<String> itor = itemAttribute.iterator();
        while (itor.hasNext()) {
            String identifer = itor.next();
            String spec = hrefMap.get(identifer);
            // Items whose identifierref has no resource are dropped, so the returned list can be
            // shorter than the number of items.
            if (!TextUtils.isEmpty(spec)) {
                hrefList.add(spec);
            }
        }
        return hrefList;
    }

    /**
     * 
     * @Title: parsePresentation
     * @Description: 解析XML文件
     */
    public static void parsePresentation(String header, String linked, String url, String presentationPathLocal, String prefix, final List<MCXmlSectionModel> resultList) {
        SAXReader sax = createSAXReader();
        Document document = null;
        try {
            document = sax.read(new File(presentationPathLocal));
        } catch (Exception e) {
            // A presentation that was not downloaded or does not parse adds nothing.
            e.printStackTrace();
            return;
        }
        Element root = document.getRootElement();
        // 用于拼接图片访问路径
        String appPrefix = url + prefix;

        // 处理properties内容
        int id = 0;
        // Ids are the prefix followed by a counter shared by the chapter and its slides. With
        // prefix "lesson1" the chapter gets "lesson10" and the slides get "lesson11", "lesson12"
        // and so on.
        Element properties = getMatchElementByName("properties", root);
        MCXmlSectionModel chapter = new MCXmlSectionModel();
        chapter.setParent(true);
        // A missing video or screen node leaves the value null, because getNodeTextFromParent
        // catches the failed lookup.
        String videoUrl = getNodeTextFromParent("video", properties);
        String screenUrl = getNodeTextFromParent("screen", properties);
        chapter.setVideoUrl(videoUrl);
        chapter.setScreenUrl(screenUrl);
        // 拼接完整视频url
        String[] splitNet = linked.split("/");
        String decodedEncoding = null;
        try {
            decodedEncoding = URLDecoder.decode(splitNet[0], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // linked must contain at least one "/". Its first segment is URL-decoded and joined to the
        // second, so "a%20b/c/x" gives "a b/c".
        String UrlParentforVideo = decodedEncoding + "/" + splitNet[1];
        String videoUrlAll = UrlParentforVideo + "/" + videoUrl;
        String title = getNodeTextFromParent("title", properties);
        chapter.setTitle(title);
        chapter.setId(prefix + (id++));
        resultList.add(chapter);

        int videoTime = 0;
        // 解析slides
        Element slides = getMatchElementByName("slides", root);
        List<Element> slidesChild = slides.elements();
        for (Element element : slidesChild) {
            String name = element.getName();
            if (name.equals("slide")) {
                MCXmlSectionModel section = new MCXmlSectionModel();
                section.setParent(false);
                String childTitle = getNodeTextFromParent("title", element);
                section.setTitle(childTitle);
                section.setId(prefix + (id++));
                // Each slide points back to the chapter created above, and writeToXml uses that
                // link for the section's video and screen urls.
                section.setParentModel(chapter);

                String time = getNodeTextFromParent("time", element);
                section.setTime(CommonUtils.turnToTime(time));
                section.setStrTime(time);

                // 增加图片元素
                String thumb = getNodeTextFromParent("thumb", element);
                // 防止这儿是空值
                if (!TextUtils.isEmpty(thumb)) {
                    // Only thumbnails naming a .jpg or .png are kept. Any other thumbnail leaves
                    // thumbImage null, and writeToXml checks that value to pick the file type.
                    if (thumb.contains(".jpg") || thumb.contains(".png")) {
                        thumb = StringUtils.wrapUrlWithToken(appPrefix + thumb);
                        section.setThumbImage(thumb);
                    }
                }
                // The chapter's time is the sum of its slides, so slides of 30 and 45 give 75. It
                // is set after the loop, once every slide has been counted; the chapter was
                // already added to the list.
                videoTime += section.getTime();
                resultList.add(section);
            }
        }
        // 增加总视频时间
        chapter.setTime(videoTime);
    }

    // 判断相对路径中是否包含上级目录
    private static boolean containsParentSegment(String path) {
        if (path == null) {
            return false;
        }
        // The path is split on both forward and back slashes, so "a/../b" and "a\..\b" both count,
        // while a name like "..x" does not.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the parent is null or has no such child, because the
     * NullPointerException from calling getText on null is caught.
     */
    private static String getNodeTextFromParent(String nodeName, Element parent) {
        String text = null;
        try {
            text = getMatchElementByName(nodeName, parent).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 输出xml格式SectionModel数据
     */
    public static void writeToXml(String tempPath, List<MCXmlSectionModel> list) {
        File file = new File(tempPath);
        file.mkdirs();
        if (file.exists()) {
            file.delete();
        } // 创建xml文件并写如基本框架
        try {
            OutputStreamWriter osw = null;
            osw = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            // The file first gets the empty nodes skeleton from xmlContent, so that it can be read
            // back as a document and filled in.
            osw.write(xmlContent);
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 写入数据
        SAXReader sax = createSAXReader();
        Document document;
        try {
            document = sax.read(new File(tempPath));
            Element root = document.getRootElement();
            // 判断该种类型
            boolean isPicType = false;
            // The root type is "pic" as soon as any model has a thumbnail and "normal" otherwise.
            // getNodeListFromLocal reads it back with the same default.
            Iterator<MCXmlSectionModel> it = list.iterator();
            while (it.hasNext()) {
                MCXmlSectionModel sectionModel = it.next();
                if (sectionModel.getThumbImage() != null) {
                    isPicType = true;
                    break;
                }
            }
            root.addAttribute("type", isPicType ? "pic" : "normal");
            Element tempElement = null;
            Iterator<MCXmlSectionModel> it2 = list.iterator();
            while (it2.hasNext()) {
                MCXmlSectionModel sectionModel = it2.next();
                // The list must put each chapter before its sections. Each non-chapter model is
                // added under the most recent chapter element, so a list that starts with a
                // section has no element to add it to.
                if (sectionModel.isParent()) {
                    tempElement = root.addElement("chapter");
                    tempElement.addAttribute("id", sectionModel.getId());
                    tempElement.addAttribute("videoUrl", sectionModel.getVideoUrl());
                    tempElement.addAttribute("screenUrl", sectionModel.getScreenUrl());
                    tempElement.addAttribute("time", sectionModel.getTime() + "");
                    tempElement.addAttribute("strTime", sectionModel.getStrTime());
                    tempElement.addAttribute("title", sectionModel.getTitle());
                } else {
                    Element ele = tempElement.addElement("section");
                    ele.addAttribute("strTime", sectionModel.getStrTime()); // 增加字符串时间
                    ele.addAttribute("id", sectionModel.getId());
                    // Sections store their chapter's video and screen urls, so the file can be
                    // read back without the parent link.
                    ele.addAttribute("videoUrl", sectionModel.getParentModel().getVideoUrl());
                    ele.addAttribute("screenUrl", sectionModel.getParentModel().getScreenUrl());
                    ele.addAttribute("time", sectionModel.getTime() + "");
                    ele.addAttribute("title", sectionModel.getTitle());
                    ele.addAttribute("thumbImage", sectionModel.getThumbImage());
                }
            }
            // 输出格式
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("utf-8");
            // The finished document replaces the skeleton at the same path.
            XMLWriter writer = new XMLWriter(new FileWriter(tempPath), format);
            writer.write(document);
            writer.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void getNodeListFromLocal(File file, List<MCXmlSectionModel> list) {
        try {
            SAXReader sax = createSAXReader();
            Document document = sax.read(file);
            Element root = document.getRootElement();
            String type = "normal";
            if (root.attribute("type") != null) {
                type = root.attribute("type").getText();
            }

            // Every child of the root is taken as a chapter, and every child of a chapter as a
            // section, which is the shape writeToXml produces.
            List<Element> chapters = root.elements();
            for (Element ele : chapters) {
                MCXmlSectionModel chapter = new MCXmlSectionModel();
                chapter.setId(ele.attribute("id").getText());
                chapter.setTitle(ele.attribute("title").getText());
                chapter.setVideoUrl(ele.attribute("videoUrl").getText());
                chapter.setScreenUrl(ele.attribute("screenUrl").getText());
                // strTime and thumbImage may be absent and fall back to "" and null. The other
                // attributes are required, and time must be a decimal integer.
                chapter.setStrTime(ele.attribute("strTime") == null ? "" : ele.attribute("strTime").getText());
                chapter.setTime(Integer.valueOf(ele.attribute("time").getText()));
                chapter.setParent(true);
                chapter.setType(type);
                list.add(chapter);
                // 获取子集节点
                List<Element> sections = ele.elements();
                for (Element sec : sections) {
                    MCXmlSectionModel section = new MCXmlSectionModel();
                    section.setId(sec.attribute("id").getText());
                    section.setTitle(sec.attribute("title").getText());
                    section.setThumbImage(sec.attribute("thumbImage") == null ? null : sec.attribute("thumbImage").getText());
                    section.setVideoUrl(sec.attribute("videoUrl").getText());
                    section.setScreenUrl(sec.attribute("screenUrl").getText());
                    section.setStrTime(sec.attribute("strTime") == null ? "" : sec.attribute("strTime").getText());
                    section.setTime(Integer.valueOf(sec.attribute("time").getText()));
                    section.setParentModel(chapter);
                    section.setType(type);
                    list.add(section);
                }
            }
        } catch (Exception e) {
            // A missing required attribute or a bad number ends the read here, and list keeps the
            // models added before it.
            e.printStackTrace();
        }

    }

    /**
     * url must point at the manifest file, since its name is stripped to get the base folder for
     * each lesson's presentation. Each lesson's chapter and slides are appended to resultList in
     * manifest order.
     */
    public static void parseDoubleMp4(String header, String linked, String url, List<MCXmlSectionModel> resultList) {
        // 1.下载并解析imsmanifest.xml获取List<String>
        String imsmanifestPathLocal = CommonUtils.downloadFile(url, CommonUtils.basePath);
        // 解析imsmanifest得到List<String>
        List<String> resultUrlList = ParseXMLUtil.parseImsmanifest(imsmanifestPathLocal);
        // 2.遍历imsmanifest下载并解析whatyPresentation.xml

        // 去掉url中的imsmanifest.xml得到基础路径
        String newUrlconstant = url.replace("imsmanifest.xml", "");
        // Carries over from the previous entry when an entry lacks "JalnorioFlash". Entries from
        // parseImsmanifest always contain it.
        String pathPrefix = null;// 上一个循环的同一章节的不同视频对应的前缀
        for (String str : resultUrlList) {
            if (str.contains("JalnorioFlash")) {
                // For example, "lesson1/JalnorioFlash/Data/" gives pathPrefix "lesson1/Data/".
                pathPrefix = str.replace("JalnorioFlash/", "");
            }
            // Entries whose prefix has a ".." segment are skipped before any download, so no url
            // or local path is built from them.
            if (containsParentSegment(pathPrefix)) {
                continue;
            }
            String newUrl = newUrlconstant + pathPrefix + "jalnorioPresentation.xml";

            // 第一:下载whatyPresentation.xml到本地;
            String newFilePath = CommonUtils.basePath + pathPrefix;
            // Each presentation is stored in a local folder that mirrors its path under
            // CommonUtils.basePath. The prefix built next removes the data suffix and the slashes,
            // so "lesson1/JalnorioFlash/Data/" gives "lesson1". parsePresentation uses that prefix
            // for ids and thumbnail urls.
            String presentationPathLocal = CommonUtils.downloadFile(newUrl, newFilePath);
            // 第二:根据路径拼接prefix
            String prefix = str.replace("/JalnorioFlash/Data/", "").replace("/", "");
            // 第三:解析whatyPresentation.xml
            ParseXMLUtil.parsePresentation(header, linked, newUrlconstant, presentationPathLocal, prefix, resultList);
        }
    }
}
