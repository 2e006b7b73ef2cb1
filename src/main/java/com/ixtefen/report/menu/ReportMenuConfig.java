/*
 * Provides a fixed report-menu definition as a single JSON string. The document holds six groups
 * and thirteen items, and each item refers to a group through group_type, which matches that
 * group's type. Each group and item has a type, a sequence, a localized name and an English
 * name_en, and all of them are enabled. Items also carry an icon path under
 * /assets/img/menu_icons/ and a link under /portal/mobile/report. The top level also has
 * error_code 0, empty reason and display_text fields, and report_menu_version 0.
 */
package com.ixtefen.report.menu;

/**
 * Default report menu definition as JSON
 */
public class ReportMenuConfig {
  /**
   * Builds a new concatenated constant on each call and does no parsing or validation, so any
   * error in the JSON shows up only in the caller that parses it.
   */
  public static String getMenuJson() {
    // Group sequence is not the same as group type: type 6, Online Payment Records, has sequence
    // 4, which moves Cash Drawer to 5 and Sensitive Operations to 6. Within each group the item
    // sequences start at 1 and have no gaps. Group 1 has three items, group 2 three, group 5 four,
    // and the other groups one each. The literal pieces often split in the middle of a key or
    // value, for example "typ" followed by "e", so an edit must keep escaped quotes balanced
    // across the joins.
    return "{\"error_code\":0,\"reason\":\"\",\"display_text\":\"\","
        + "\"groups\":[{\"type\":1,\"sequence\":1,\"name\":\"ราย"
        + "งานการขาย\",\"name_en\":\"Sales Reports\",\"enabled\":"
        + "true},{\"type\":2,\"sequence\":2,\"name\":\"รายงานราย"
        + "การ\",\"name_en\":\"Items Reports\",\"enabled\":true},"
        + "{\"type\":3,\"sequence\":3,\"name\":\"รายงานส่วนลด\",\""
        + "name_en\":\"Discounts Report\",\"enabled\":true},{\"typ"
        + "e\":4,\"sequence\":5,\"name\":\"รายงานรอบลิ้นชักเงินสด\""
        + ",\"name_en\":\"Cash Drawer Report\",\"enabled\":true},{\""
        + "type\":5,\"sequence\":6,\"name\":\"รายการละเอียดอ่อน\",\""
        + "name_en\":\"Sensitive Operations\",\"enabled\":true},{\""
        + "type\":6,\"sequence\":4,\"name\":\"รายการชำระเงินอิเล็ก"
        + "ทรอนิกส์\",\"name_en\":\"Online Payment Records\",\"enab"
        + "led\":true}],\"items\":[{\"type\":1,\"group_type\":1,\"s"
        + "equence\":1,\"name\":\"สรุปยอดขาย\",\"name_en\":\"Sales"
        + " Summary\",\"icon_image\":\"/assets/img/menu_icons/ic"
        + "_mobile_summary.png\",\"link\":\"/portal/mobile/report/"
        + "sales\",\"enabled\":true},{\"type\":2,\"group_type\":1,"
        + "\"sequence\":2,\"name\":\"รายงานวิธีการชำระเงิน\",\"name"
        + "_en\":\"Sales by Payment Method\",\"icon_image\":\"/ass"
        + "ets/img/menu_icons/ic_mobile_payment.png\",\"link\":\""
        + "/portal/mobile/report/sales/payment_method\",\"enabled\""
        + ":true},{\"type\":3,\"group_type\":1,\"sequence\":3,\"na"
        + "me\":\"ยอดขายแบ่งตามรอบผู้ใช้งาน\",\"name_en\":\"Sales by"
        + " User\",\"icon_image\":\"/assets/img/menu_icons/ic_mobi"
        + "le_sales_user.png\",\"link\":\"/portal/mobile/report/sa"
        + "les/sales_by_user\",\"enabled\":true},{\"type\":4,\"grou"
        + "p_type\":2,\"sequence\":1,\"name\":\"ยอดขายแบ่งตามประเภท"
        + "\",\"name_en\":\"Sales by Category\",\"icon_image\":\"/"
        + "assets/img/menu_icons/ic_mobile_sales_category.png\","
        + "\"link\":\"/portal/mobile/report/items\",\"enabled\":tru"
        + "e},{\"type\":5,\"group_type\":2,\"sequence\":2,\"name\":"
        + "\"รายการขายดี\",\"name_en\":\"Best Sellers\",\"icon_i"
        + "mage\":\"/assets/img/menu_icons/ic_mobile_best_seller.p"
        + "ng\",\"link\":\"/portal/mobile/report/items/best_seller\""
        + ",\"enabled\":true},{\"type\":6,\"group_type\":2,\"sequen"
        + "ce\":3,\"name\":\"เมนูย่อย\",\"name_en\":\"Item Modifier"
        + "\",\"icon_image\":\"/assets/img/menu_icons/ic_mobile_it"
        + "em_modifier.png\",\"link\":\"/portal/mobile/report/item"
        + "s/item_modifier\",\"enabled\":true},{\"type\":7,\"group"
        + "_type\":3,\"sequence\":1,\"name\":\"รายงานส่วนลด\",\"na"
        + "me_en\":\"Discounts Report\",\"icon_image\":\"/assets/i"
        + "mg/menu_icons/ic_mobile_discount.png\",\"link\":\"/port"
        + "al/mobile/report/discounts\",\"enabled\":true},{\"type\""
        + ":8,\"group_type\":4,\"sequence\":1,\"name\":\"รายงานรอ"
        + "บลิ้นชักเงินสด\",\"name_en\":\"Cash Drawer Report\",\"i"
        + "con_image\":\"/assets/img/menu_icons/ic_mobile_cash_dra"
        + "wer.png\",\"link\":\"/portal/mobile/report/cash_drawer\""
        + ",\"enabled\":true},{\"type\":9,\"group_type\":5,\"sequen"
        + "ce\":1,\"name\":\"จำนวนเงินคืน\",\"name_en\":\"Refunds\","
        + "\"icon_image\":\"/assets/img/menu_icons/ic_mobile_refun"
        + "d.png\",\"link\":\"/portal/mobile/report/sensitive/refun"
        + "ds_given\",\"enabled\":true},{\"type\":10,\"group_type\""
        + ":5,\"sequence\":2,\"name\":\"รายการที่ถูกยกเลิก\",\"name"
        + "_en\":\"Void Transactions\",\"icon_image\":\"/assets/im"
        + "g/menu_icons/ic_mobile_void.png\",\"link\":\"/portal/mo"
        + "bile/report/sensitive/void_transaction\",\"enabled\":tr"
        + "ue},{\"type\":11,\"group_type\":5,\"sequence\":3,\"name"
        + "\":\"รายการที่ถูกลบ\",\"name_en\":\"Delete Items\",\"ico"
        + "n_image\":\"/assets/img/menu_icons/ic_mobile_deleted_it"
        + "em.png\",\"link\":\"/portal/mobile/report/sensitive/dele"
        + "ted_item\",\"enabled\":true},{\"type\":12,\"group_type\""
        + ":5,\"sequence\":4,\"name\":\"บิลที่ถูกลบ\",\"name_en\":"
        + "\"Cancelled Order\",\"icon_image\":\"/assets/img/menu_i"
        + "cons/ic_mobile_cancelled_order.png\",\"link\":\"/portal"
        + "/mobile/report/sensitive/cancelled_order\",\"enabled\":t"
        + "rue},{\"type\":13,\"group_type\":6,\"sequence\":1,\"nam"
        + "e\":\"รายการชำระเงินอีเล็กทรอนิกส์\",\"name_en\":\"E-Payme"
        + "nt Records\",\"icon_image\":\"/assets/img/menu_icons/ic"
        + "_mobile_e_payment.png\",\"link\":\"/portal/mobile/report"
        + "/e_payment\",\"enabled\":true}],\"report_menu_version\""
        + ":0}";
  }
}
