/*
 * Covers pet management for the seeded shop. Each test starts on the pet list, reached through
 * llPetgl after login. Steps tap and type into the list and its editors, and the results are read
 * from the quoted texts in the screen dump, the latest toast, or the data held by the front
 * editor. fillCat() fills the main new-pet fields shared by two tests, and confirm() taps a button
 * and then the dialog's btnOk.
 */
package com.talrolia.genjiao.localshop

import com.talrolia.genjiao.localshop.activity.shop.ActivityEditPetContent
import com.talrolia.genjiao.localshop.activity.shop.ActivityEditPetInfo
import com.talrolia.genjiao.localshop.activity.shop.ActivityEidtPet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import start.Driver

/** Pets for sale: the list by kind and breed, take down / put up / delete, add and edit a pet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start runs the app (the date picker's month names)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PetsTest {
    private lateinit var driver: Driver

    @Before
    fun start() {
        driver = Driver()
        driver.logIn("13800000001")
        driver.tap("llPetgl")
    }

    @After
    fun stop() = driver.close()

    /**
     * Each text is matched inside quotes, so it must be a view's whole content rather than part of
     * one.
     */
    private fun has(vararg texts: String) = driver.show().let { s -> texts.forEach { assertTrue(it, s.contains("\"$it\"")) } }
    private fun confirm(button: String) { driver.tap(button); driver.tap("btnOk") }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /** On the new-pet form: photo, name 小橘, kind 猫咪, the breed in row [breed], grade row 2. */
    private fun fillCat(breed: Int) {
        driver.tap("ivCwImg")
        // Hands the editor the stub photo file as if it had been picked.
        driver.pick("stubs/server/files/photo2.png")
        driver.type("etName", "小橘")
        driver.tap("llCwfl"); driver.tap("lvItems", 1)
        driver.tap("llCwpz"); driver.tap("lvItems", breed)
        driver.tap("llBq"); driver.tap("lvItems", 2)
    }

    @Test
    fun eachKindListsItsBreedsAndTheirPets() {
        has("英国短毛猫", "暹罗猫", "银宝", "草稿箱", "蓝胖", "3200.0")
        // Tapping flCategory by position selects a breed within the current kind.
        driver.tap("flCategory", 2)
        has("布偶猫", "雪球", "上架")
        driver.tap("tvDog")
        has("边境牧羊犬", "阿黄", "豆豆", "审核失败")
        driver.tap("tvOdd")
        has("仓鼠", "团子")
    }

    @Test
    fun takeDownPutUpAndDeleteAreStored() {
        driver.tap("tvOdd")
        // Taking the pet down then shows its put-up and delete buttons.
        confirm("btnUpperOrLower")
        assertEquals("下架成功", toast())
        has("团子", "上架", "删除")
        confirm("btnUpperOrLower")
        assertEquals("上架成功", toast())
        has("下架")
        driver.tap("flCategory", 2)
        confirm("btnRemove")
        assertEquals("删除成功", toast())
        // Leaving and reopening the pet list shows that the changes were stored: 团子 stays taken
        // down and the deleted pet is gone.
        driver.back()
        driver.tap("llPetgl")
        driver.tap("tvOdd")
        has("团子", "下架")
        driver.tap("flCategory", 2)
        assertFalse(driver.show().contains("灰灰"))
    }

    @Test
    fun newPetIsStoredWithEveryPartAndShownAgainForEditing() {
        driver.tap("flCategory", 4)
        driver.tap("vFunction")
        fillCat(4)
        driver.type("tvPrice", "1999")
        driver.tap("llwlps")
        has("30.0")   // the shop's car transport, prefilled
        driver.tap("sKy")
        driver.type("etYf2", "90")
        driver.tap("vFunction")
        driver.tap("llCwxq")
        driver.type("etgzsm", "亲人的暹罗小猫")
        for (f in listOf("photo3.png", "photo1.png")) { driver.tap("llAddImg"); driver.pick("stubs/server/files/$f") }
        driver.tap("vFunction")
        driver.tap("llCwInfo")
        driver.tap("llSex"); driver.tap("lvItems", 2)
        // Typing the month name into the picker's input sets the third month, so the birthday
        // later contains -03-.
        driver.tap("llBirder"); driver.type("numberpicker_input", "Mar"); driver.tap("btnOk")
        driver.tap("rbnJyNo")
        driver.tap("scxpz")
        driver.type("tvPetNum", "900115000999")
        driver.tap("ssfjzym")
        driver.type("etBrand", "英特威")
        driver.tap("ivAdd"); driver.tap("ivAdd")
        // Two vaccine rows are added, and one is removed after the confirm dialog.
        confirm("ivRemove")
        driver.tap("ivFqzp")
        driver.pick("stubs/server/files/photo1.png")
        driver.type("etShiWu", "幼猫粮")
        driver.tap("vFunction")
        // Saving without a feature description is refused until etTd is filled.
        assertEquals("请输入特点描述", toast())
        driver.type("etTd", "蓝眼睛")
        driver.type("etWg", "重点色")
        driver.tap("vFunction")
        driver.tap("btnSave")
        has("小橘", "草稿箱", "1999.0")
        driver.tap("btnEdit")
        has("小橘", "暹罗猫", "血统级")
        // Every content image has been replaced by a server path containing /files/.
        assertTrue((driver.current() as ActivityEidtPet).data.contentimg.split(",").all { it.contains("/files/") })
        driver.tap("llCwInfo")
        has("公主", "900115000999", "蓝眼睛")
        assertTrue(driver.show().contains("rbnJyNo [AppCompatRadioButton] \"否\" checked"))
        val info = (driver.current() as ActivityEditPetInfo).data
        assertEquals(listOf("", ""), info.vaccine.map { it.brand })   // 英特威's row was removed
        assertTrue(info.birthday, info.birthday.contains("-03-"))
        assertTrue(info.fatherimg.contains("/files/"))
        driver.back()
        driver.tap("llwlps")
        has("90.0")
        driver.back()
        // Publishing from the edit screen shows the pet as on sale, with a take-down button.
        driver.tap("btnPub")
        has("小橘", "下架")
    }

    @Test
    fun editorsRefuseMissingInput() {
        driver.tap("vFunction")
        driver.tap("btnSave")
        assertEquals("请选择图片", toast())
        driver.tap("llwlps")
        driver.tap("sKy")
        // With sKy switched on, an empty air fee is refused, then a lone dot as the car fee is
        // refused, and the logistics screen stays open.
        driver.type("etYf2", "")
        driver.tap("vFunction")
        assertEquals("请输入空运费用", toast())
        driver.type("etYf", ".")
        driver.tap("vFunction")
        assertEquals("请输入汽运费用", toast())
        assertTrue(driver.show().contains("物流配送"))
    }

    @Test
    fun editorsRefuseABreedOfAnotherKindAndUnreadableNumbers() {
        driver.tap("vFunction")
        driver.tap("llCwInfo")
        // A lone dot as weight is refused even when the other required fields are filled.
        for ((id, text) in listOf("etShiWu" to "幼猫粮", "etTd" to "蓝眼睛", "etWg" to "重点色", "etTiZhong" to ".")) driver.type(id, text)
        driver.tap("vFunction")
        assertEquals("请输入体重", toast())
        driver.back()
        fillCat(2)
        driver.type("tvPrice", ".")
        driver.tap("btnSave")
        assertEquals("请输入价格", toast())
        // Switching to kind row 2 after picking a breed from the other kind makes saving ask for a
        // breed again.
        driver.tap("llCwfl"); driver.tap("lvItems", 2)
        driver.type("tvPrice", "1999")
        driver.tap("btnSave")
        assertEquals("请选择品种", toast())
    }

    @Test
    fun editorsOpenedAgainGetTheRequestAndHandTheirEditsBack() {
        driver.tap("vFunction")
        (driver.current() as ActivityEidtPet).skinActivity(0); driver.settle()
        driver.back()
        driver.tap("llCwxq")
        (driver.current() as ActivityEditPetContent).skinActivity(0); driver.settle()
        driver.type("etgzsm", "亲人的暹罗小猫")
        driver.tap("vFunction")
        has("爱宠详情", "亲人的暹罗小猫")
        driver.back()
        driver.tap("llCwInfo")
        (driver.current() as ActivityEditPetInfo).skinActivity(0); driver.settle()
        for ((id, text) in listOf("etShiWu" to "幼猫粮", "etTd" to "蓝眼睛", "etWg" to "重点色")) driver.type(id, text)
        driver.tap("vFunction")
        has("宠物详情", "幼猫粮")
    }
}
