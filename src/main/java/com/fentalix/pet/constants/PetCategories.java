package com.fentalix.pet.constants;

/**
 * 宠物类型常量类
 */
public final class PetCategories {
    /** 可用的最小pet等级 */
    private static int PET_LEVEL_MIN = 2;
    /** 可用的最大pet等级  */
    private static int PET_LEVEL_MAX = 3;
    /** 卡通型 */
    private static String CARTOON_PET_DIR = "deskpet_cartoon";
    /** 动物型 */
    private static String ANIMAL_PET_DIR = "deskpet_animal";
    /** mm型 */
    private static String MM_PET_DIR = "deskpet_mm";
}
