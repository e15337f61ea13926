package com.wt.dzxapp.modules.menu;

import com.wt.dzxapp.modules.menu.entity.ZHZXEntity;

/**
 * 计划书的一条：与资讯同样的标题、内容与级别
 */
public class MenuScheduleEntity extends ZHZXEntity {
}
