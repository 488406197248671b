/*
 * Maps small integer indices to enum-backed data sources and returns one device or app attribute
 * as a string for a given index. collectAtomicData looks the index up in a static table filled
 * once in the class initializer and delegates to that constant's getData. A null context, an
 * unknown index or any thrown Throwable becomes an empty string. Each AtomicDataType constant
 * carries its index, a short code string returned by getDesc, and its own getData body. That body
 * reads Build fields, a global setting, or helper classes.
 */
package com.alipay.alipaysecuritysdk.apdid.collector;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alipay.alipaysecuritysdk.modules.x.b0_2;
import com.alipay.alipaysecuritysdk.modules.x.h_2;
import com.alipay.alipaysecuritysdk.modules.x.z_2;

import java.util.HashMap;
import java.util.Map;

public class AtomicDataCollector
{
  /**
   * Keys 0 through 21 are filled below, each key equal to the index of the matching constant; a
   * new constant also needs an entry here, or collectAtomicData cannot reach it.
   */
  private static final Map<Integer, AtomicDataSource> COLLECTOR_MAPS;

  static
  {
    // The map is a raw, unsynchronized HashMap; it is written only here, during class
    // initialization, and only read afterwards.
    HashMap localHashMap = new HashMap();
    COLLECTOR_MAPS = localHashMap;
    localHashMap.put(0, AtomicDataType.PKG);
    COLLECTOR_MAPS.put(1, AtomicDataType.APP_VERSION);
    COLLECTOR_MAPS.put(2, AtomicDataType.OS_VERSION);
    COLLECTOR_MAPS.put(3, AtomicDataType.BOARD);
    COLLECTOR_MAPS.put(4, AtomicDataType.VERSION_INCREMENTAL);
    COLLECTOR_MAPS.put(5, AtomicDataType.MODEL);
    COLLECTOR_MAPS.put(6, AtomicDataType.SDK);
    COLLECTOR_MAPS.put(7, AtomicDataType.TAGS);
    COLLECTOR_MAPS.put(8, AtomicDataType.WIFIBSSID);
    COLLECTOR_MAPS.put(9, AtomicDataType.SYSTEM_BOOT_TIME_LENGTH);
    COLLECTOR_MAPS.put(10, AtomicDataType.BATTER_STATUS);
    COLLECTOR_MAPS.put(11, AtomicDataType.BATTER_LEVEL);
    COLLECTOR_MAPS.put(12, AtomicDataType.USERID);
    COLLECTOR_MAPS.put(13, AtomicDataType.ICCID);
    COLLECTOR_MAPS.put(14, AtomicDataType.RAMSIZE);
    COLLECTOR_MAPS.put(15, AtomicDataType.ROMSIZE);
    COLLECTOR_MAPS.put(16, AtomicDataType.SDCARDSIEZE);
    COLLECTOR_MAPS.put(17, AtomicDataType.AIRPLANEMODE);
    COLLECTOR_MAPS.put(18, AtomicDataType.ZENMODE);
    COLLECTOR_MAPS.put(19, AtomicDataType.DTXAPP);
    COLLECTOR_MAPS.put(20, AtomicDataType.DTXINSTALLEDAPP);
    COLLECTOR_MAPS.put(21, AtomicDataType.DTXUSEDAPP);
  }

  /**
   * For example, index 5 returns Build.MODEL, while index 22 or -1 finds no entry and returns an
   * empty string. Because a null context returns before the lookup, the per-constant null checks
   * below matter only when getData is called directly.
   */
  public static String collectAtomicData(Context paramContext, int paramInt)
  {
    if (paramContext == null)
      return "";
    AtomicDataSource localAtomicDataSource;
    try
    {
      localAtomicDataSource = (AtomicDataSource)COLLECTOR_MAPS.get(Integer.valueOf(paramInt));
      if (localAtomicDataSource == null)
        return "";
      return localAtomicDataSource.getData(paramContext);
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable from a source, errors included, is logged with one fixed message and
      // swallowed, so the caller sees the same empty string as for an unknown index.
      z_2.a.e("SEC_SDK-tool", "collectAtomicData error");
      return "";
    }
  }

  /**
   * Each constant overrides the abstract getData. Constants that read only Build fields or helpers
   * ignore the context and accept null.
   */
  public enum AtomicDataType implements AtomicDataSource
  {
    PKG(0, "AA1")
    {
      @Override
      public String getData(Context context)
      {
        // Constants that use the context log the constant's name through z_2.a.e and return an
        // empty string when it is null.
        if (context == null)
        {
          String message = "context is null in " + name() + " get data";
          z_2.a.e("SEC_SDK-tool", message);
          return "";
        }
        return context.getPackageName();
      }
    },
    APP_VERSION(1, "AA2")
    {
      @Override
      public String getData(Context context)
      {
        if (context == null)
        {
          String message = "context is null in " + name() + " get data";
          z_2.a.e("SEC_SDK-tool", message);
          return "";
        }
        return h_2.a(context);
      }
    },
    OS_VERSION(2, "AE12")
    {
      @Override
      public String getData(Context context)
      {
        // Reads a static Build field; the context is not used.
        return Build.VERSION.RELEASE;
      }
    },
    BOARD(3, "AE5")
    {
      @Override
      public String getData(Context context)
      {
        return Build.BOARD;
      }
    },
    VERSION_INCREMENTAL(4, "AE8")
    {
      @Override
      public String getData(Context context)
      {
        return Build.VERSION.INCREMENTAL;
      }
    },
    MODEL(5, "AE10")
    {
      @Override
      public String getData(Context context)
      {
        return Build.MODEL;
      }
    },
    SDK(6, "AE13")
    {
      @Override
      public String getData(Context context)
      {
        return Build.VERSION.SDK;
      }
    },
    TAGS(7, "AE14")
    {
      @Override
      public String getData(Context context)
      {
        return Build.TAGS;
      }
    },
    WIFIBSSID(8, "AL3")
    {
      @Override
      public String getData(Context context)
      {
        if (context == null)
        {
          String message = "context is null in " + name() + " get data";
          z_2.a.e("SEC_SDK-tool", message);
          return "";
        }
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return h_2.b("");
      }
    },
    SYSTEM_BOOT_TIME_LENGTH(9, "AD33")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        // String.valueOf turns the result of c_2.l() into text; no context is passed on, so there
        // is no null check here.
        return String.valueOf(com.alipay.alipaysecuritysdk.modules.x.c_2.l());
      }
    },
    BATTER_STATUS(10, "AD35")
    {
      @Override
      public String getData(Context context)
      {
        if (context == null)
        {
          String message = "context is null in " + name() + " get data";
          z_2.a.e("SEC_SDK-tool", message);
          return "";
        }
        // The local try lets a failure in c_2.b return an empty string with a battery-specific
        // log, instead of reaching the generic catch in collectAtomicData.
        try
        {
          com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
          return com.alipay.alipaysecuritysdk.modules.x.c_2.b(context);
        }
        catch (Throwable localThrowable)
        {
          z_2.a.e("SEC_SDK-tool", "Get battery status failed.");
          return "";
        }
      }
    },
    BATTER_LEVEL(11, "AD35")
    {
      @Override
      public String getData(Context context)
      {
        // Here the null check sits inside the try, but the outcome on null is the same empty
        // string.
        try
        {
          if (context == null)
          {
            String message = "context is null in " + name() + " get data";
            z_2.a.e("SEC_SDK-tool", message);
            return "";
          }
          com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
          return com.alipay.alipaysecuritysdk.modules.x.c_2.b(context);
        }
        catch (Throwable localThrowable)
        {
          z_2.a.e("SEC_SDK-tool", "Get battery level failed.");
          return "";
        }
      }
    },
    USERID(12, "AC5")
    {
      @Override
      public String getData(Context context)
      {
        // A null field d is mapped to an empty string, and the context is not consulted.
        String userId = b0_2.b().d;
        return userId == null ? "" : userId;
      }
    },
    ICCID(13, "AD9")
    {
      @Override
      public String getData(Context context)
      {
        if (context == null)
        {
          String message = "context is null in " + name() + " get data";
          z_2.a.e("SEC_SDK-tool", message);
          return "";
        }
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return "";
      }
    },
    RAMSIZE(14, "AD14")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return String.valueOf(com.alipay.alipaysecuritysdk.modules.x.c_2.i());
      }
    },
    ROMSIZE(15, "AD15")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return String.valueOf(com.alipay.alipaysecuritysdk.modules.x.c_2.m());
      }
    },
    SDCARDSIEZE(16, "AD16")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return String.valueOf(com.alipay.alipaysecuritysdk.modules.x.c_2.j());
      }
    },
    AIRPLANEMODE(17, "AD39")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        return com.alipay.alipaysecuritysdk.modules.x.c_2.a(context);
      }
    },
    ZENMODE(18, "N/A")
    {
      @Override
      public String getData(Context context)
      {
        com.alipay.alipaysecuritysdk.modules.x.c_2 instance = com.alipay.alipaysecuritysdk.modules.x.c_2.a;
        // Defaults to 0. A missing zen_mode global makes Settings.Global.getInt throw
        // SettingNotFoundException, and a null context throws NullPointerException. Both are
        // caught, so the result is "0" rather than empty.
        int zenMode = 0;
        try
        {
          zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
        }
        catch (Exception localException)
        {
        }
        return String.valueOf(zenMode);
      }
    },
    /**
     * The last three constants return an empty string for any context, so indices 19 to 21 give
     * the same result as an unknown index.
     */
    DTXAPP(19, "N/A")
    {
      @Override
      public String getData(Context context)
      {
        return "";
      }
    },
    DTXINSTALLEDAPP(20, "N/A")
    {
      @Override
      public String getData(Context context)
      {
        return "";
      }
    },
    DTXUSEDAPP(21, "N/A")
    {
      @Override
      public String getData(Context context)
      {
        return "";
      }
    };

    /**
     * index mirrors the map key, but lookups use the literal keys in the static block, not this
     * field.
     */
    private final int index;
    /**
     * desc is an opaque code string shown by getDesc and toString; several constants share "N/A",
     * and two share the same code, so it is not a unique key.
     */
    private final String desc;

    AtomicDataType(int index, String desc)
    {
      this.index = index;
      this.desc = desc;
    }

    public String getDesc()
    {
      return desc;
    }

    public int getIndex()
    {
      return index;
    }

    @Override
    public String toString()
    {
      // For MODEL this yields "AtomicDataType{ name= MODEL index= 5 from= AE10}".
      return "AtomicDataType{ name= " + name() + " index= " + getIndex() + " from= " + getDesc() + "}";
    }

    /**
     * Redeclaring getData as abstract forces every constant to supply its own body.
     */
    @Override
    public abstract String getData(Context context);
  }

  /**
   * This is the value type of COLLECTOR_MAPS, although only AtomicDataType constants are put into
   * it.
   */
  public interface AtomicDataSource
  {
    String getData(Context context);
  }
}
