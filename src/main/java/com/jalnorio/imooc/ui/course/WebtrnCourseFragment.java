package com.jalnorio.imooc.ui.course;

import com.jalnorio.imooc.ui.demo.MCListDemoFragment;

/**
 * The side menu's course list.
 */
public class WebtrnCourseFragment extends MCListDemoFragment {
}
