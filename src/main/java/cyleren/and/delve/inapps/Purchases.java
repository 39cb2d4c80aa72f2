/*
 * Keeps in-app purchase state in public static fields, and the registered product ids in
 * availablePurchases. Flags are read back by field name through reflection, and written by product
 * id, which maps onto a flag.
 */
package cyleren.and.delve.inapps;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Purchases
{

        public static final String GOOGLEKEY="YOUR_GOOGLE_PLAY_LICENSE_KEY";
         public static boolean talismanPurchased=true;
        public static  boolean dragonslayerPurchased=false;

        public static String dragonslayer="dragonslayer_adventure_a";
        public static String dragonslayerold="dragon_slayer_adventure";

        public static ArrayList<String> availablePurchases=new ArrayList<String>();
         static
        {
            availablePurchases.add(dragonslayer);
            availablePurchases.add(dragonslayerold);
        }

        /**
         * Looks up a public static field named fieldname, such as "dragonslayerPurchased", and
         * reads it with a null target because the field is static. A name with no matching public
         * field prints the stack trace and yields false.
         */
        public static boolean GetInappPurchasedByString(String fieldname)
        {
            try
            {
                Field field = Purchases.class.getField(fieldname);
                return field.getBoolean(null);
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchFieldException e)
            {
                e.printStackTrace();
            }
            return false;

        }
        /**
         * Takes a product id, not a field name: both the current and the older dragonslayer ids
         * set dragonslayerPurchased, and any other id changes nothing.
         */
        public static void SetInappPurchasedFieldByName(String fieldname, boolean res)
        {

            if (fieldname.equals(dragonslayer)|fieldname.equals(dragonslayerold))
            {
                dragonslayerPurchased=res;
            }
        }
}
