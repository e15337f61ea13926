package com.wt.dzxapp.modules.menu;

import com.wt.dzxapp.modules.menu.entity.CJWTEntity;

/**
 * 使用帮助的一条：与常见问题同样的问题与回答
 */
public class MenuUseHelpEntity extends CJWTEntity {
}
