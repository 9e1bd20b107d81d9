/*
 * A data holder for one purchasable item, sent to native code as a list through
 * IAPManagerJNI.Inventory. All fields are set in the constructor. Only the owned flag (Having) and
 * the pending flag (inProcess) can change later, through their setters. Each boolean has two
 * getters that return the same field.
 */
package com.branora.extentions.iap;

public class SkuDescription
{
  private String Description;
  private boolean Having;
  private boolean inProcess;
  private boolean isConsumable;
  private String Name;
  private String Price;
  private double PriceAmount;
  private String PriceCurrency;
  private String Sku;
  
  /**
   * The argument order differs from the field order: sku, name, description, price, isConsumable,
   * having, inProcess, priceAmount, priceCurrency.
   */
  public SkuDescription(String sku, String name, String description, String price, boolean isConsumable, boolean having, boolean inProcess, double priceAmount, String priceCurrency)
  {
    this.Sku = sku;
    this.Name = name;
    this.Description = description;
    this.Price = price;
    this.isConsumable = isConsumable;
    this.Having = having;
    this.inProcess = inProcess;
    this.PriceAmount = priceAmount;
    this.PriceCurrency = priceCurrency;
  }
  
  public String getDescription()
  {
    return this.Description;
  }
  
  public boolean getHaving()
  {
    return this.Having;
  }
  
  public boolean getInProcess()
  {
    return this.inProcess;
  }
  
  public boolean getIsConsumable()
  {
    return this.isConsumable;
  }
  
  public String getName()
  {
    return this.Name;
  }
  
  public String getPrice()
  {
    return this.Price;
  }
  
  public double getPriceAmount()
  {
    return this.PriceAmount;
  }
  
  public String getPriceCurrency()
  {
    return this.PriceCurrency;
  }
  
  public String getSku()
  {
    return this.Sku;
  }
  
  public boolean isConsumable()
  {
    return this.isConsumable;
  }
  
  public boolean isHaving()
  {
    return this.Having;
  }
  
  public boolean isInProcess()
  {
    return this.inProcess;
  }
  
  public void setHaving(boolean having)
  {
    this.Having = having;
  }
  
  public void setInProcess(boolean inProcess)
  {
    this.inProcess = inProcess;
  }
  
  /**
   * The output includes the text price but leaves out PriceAmount and PriceCurrency.
   */
  public String toString()
  {
    return "Sku: '" + this.Sku + "', Name: '" + this.Name + "', Description: '" + this.Description + "', Price: '" + this.Price + "', isConsumable: '" + this.isConsumable + "', Having: '" + this.Having + "', inProcess: '" + this.inProcess + "'" + ";";
  }
}
