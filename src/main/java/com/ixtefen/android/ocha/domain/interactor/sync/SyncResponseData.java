/*
 * Gson target for a batch pull reply, holding one list per kind of synced data under its JSON key.
 * A key missing from the reply leaves its list null, while an empty JSON array gives an empty
 * list, so a null list means the key was absent rather than that there are no rows.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockLog;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemOption2;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MembershipAccount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableLayout;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 批量拉取的字段
 */
public class SyncResponseData
{

  /**
   * The item_tiles key is read as ItemOption2 objects, not as menu items.
   */
  @SerializedName(value="item_tiles")
  public List<ItemOption2> itemTiles;

  @SerializedName(value="items")
  public List<MenuItem2> items;

  @SerializedName(value="discounts")
  public List<Discount> discounts;

  @SerializedName(value="categories")
  public List<CategoryModel> categories;

  /**
   * Orders come in the same batch as the menu data, as OrderInfo objects.
   */
  @SerializedName(value="orders")
  public List<OrderInfo> orders;

  @SerializedName(value="taxes")
  public List<Tax> taxes;

  @SerializedName(value="item_prices")
  public List<ItemPrice> itemPrices;

  /**
   * Grid pages and grid cells arrive as two flat lists, not nested inside each other.
   */
  @SerializedName(value="grid_pages")
  public List<GridPage> gridPages;

  @SerializedName(value="grid_cells")
  public List<GridCell> gridCells;

  /**
   * The item_ingredients key maps to IngredientConsumption, while the ingredients key below maps
   * to ItemIngredient.
   */
  @SerializedName(value="item_ingredients")
  public List<IngredientConsumption> itemIngredients;

  @SerializedName(value="ingredients")
  public List<ItemIngredient> ingredients;

  /**
   * Ingredient units use the StockUnit model from the stockunit package.
   */
  @SerializedName(value="ingredient_units")
  public List<StockUnit> ingredientUnits;

  @SerializedName(value="ingredient_stocks")
  public List<IngredientStock> ingredientStocks;

  /**
   * Restocks are read as IngredientStockChange records, separate from the stock log list that
   * follows.
   */
  @SerializedName(value="ingredient_restocks")
  public List<IngredientStockChange> ingredientRestocks;

  @SerializedName(value="ingredient_stock_logs")
  public List<IngredientStockLog> ingredientStockLogs;

  /**
   * The three keys with the mod_ prefix fill the modifier set list, the modifier option list and
   * the ItemModifierSet list.
   */
  @SerializedName(value="mod_sets")
  public List<ModifierSet> modSets;

  @SerializedName(value="mod_options")
  public List<ModifierOption> modOptions;

  @SerializedName(value="item_mod_sets")
  public List<ItemModifierSet> itemModSets;

  /**
   * Table areas and table layouts arrive as two separate lists.
   */
  @SerializedName(value="areas")
  public List<TableArea> areas;

  @SerializedName(value="tables")
  public List<TableLayout> tables;

  /**
   * Members are read as MemberAccountInfo records, separate from the MembershipAccount list under
   * member_accounts.
   */
  @SerializedName(value="members")
  public List<MemberAccountInfo> members;

  @SerializedName(value="member_accounts")
  public List<MembershipAccount> memberAccounts;
}
