/*
 * Static helpers for collections, maps and two-column string arrays: substring tests, random
 * picks, key/value swaps, emptiness checks and conversions between maps and arrays. The methods
 * that build or pick a value return null for a null input rather than throwing. The random pickers
 * take their index from NumberUtils.getRandomNumByMax with the container size as argument, and
 * getRandomValue builds on getRandomKey.
 */
package cn.belrevex.common.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContainerUtils {

    public static boolean isContainsOne(Collection<?> it, String strSource) {
        // Each element is cast to String, so any other element type throws ClassCastException; an
        // empty-string element matches every source because indexOf("") is 0.
        Iterator<?> iter = it.iterator();
        while (iter.hasNext()) {
            String str = (String) iter.next();
            if (strSource.indexOf(str) > -1) {
                return true;
            }
        }
        return false;
    }

    public static String getRandomStrElement(List<String> strs) {
        // Null and empty lists return null without drawing a random index.
        if (strs == null || strs.size() < 1) {
            return null;
        } else {
            return strs.get(NumberUtils.getRandomNumByMax(strs.size()));
        }
    }

    public static Object getRandomObjElement(List<?> objs) {
        if (objs == null || objs.size() < 1) {
            return null;
        } else {
            return objs.get(NumberUtils.getRandomNumByMax(objs.size()));
        }
    }

    public static String getRandomValue(Map<String, String> param) {
        String res;
        try {
            // A null map yields null, and any exception thrown while picking the key or reading
            // its value is caught and also yields null.
            res = param == null ? null : param.get(getRandomKey(param));
        } catch (Exception e) {
            res = null;
            System.out.println("");
        }
        return res;
    }

    public static String getRandomKey(Map<String, String> param) {
        String res;
        if (param == null) {
            res = null;
        } else {
            // Keys are copied into an array so that one can be picked by position, in the map's
            // key-set iteration order.
            String[] mapKeys = new String[param.keySet().size()];
            param.keySet().toArray(mapKeys);
            res = mapKeys[NumberUtils.getRandomNumByMax(param.size())];
        }
        return res;
    }

    public static Map<String, String> reversalKeyValue(Map<String, String> param) {
        Map<String, String> resultMap;
        if (param == null) {
            resultMap = null;
        } else {
            // Values become keys, so two keys sharing a value collapse into one entry; the key met
            // last in iteration wins, and the result can be smaller than the input.
            resultMap = new HashMap<String, String>(param.size());
            for (String key : param.keySet()) {
                resultMap.put(param.get(key), key);
            }
        }
        return resultMap;
    }

    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean notEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    @SuppressWarnings("rawtypes")
    public static boolean isEmpty(Map<?, ?>... params) {
        // True as soon as any one map is null or empty; with no arguments the loop never runs and
        // the result is false, so notEmpty() with no arguments is true.
        boolean res = false;
        for (Map param : params) {
            if (param == null || param.size() == 0) {
                res = true;
                break;
            }
        }
        return res;
    }

    public static boolean notEmpty(Map<?, ?>... params) {
        return !isEmpty(params);
    }

    @SuppressWarnings("rawtypes")
    public static boolean isCollectionNull(Collection<?>... coll) {
        // Same rule as the Map varargs isEmpty: true if any collection is null or has size 0,
        // false for no arguments.
        boolean res = false;
        for (Collection collection : coll) {
            if (collection == null || collection.size() == 0) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Map到String[][]的转换,Map中的每对key-value作为一个String[2]元素
     */
    public static String[][] mapToStrArr2(Map<String, String> map) {
        String[][] res;
        if (map == null) {
            res = null;
        } else {
            Set<String> set = map.keySet();
            Iterator<String> it = set.iterator();
            int[] sizes = {map.size(), 2};
            // Array.newInstance with dimensions {size, 2} builds a rectangular array; a
            // three-entry map gives three rows of two slots, each filled with a key and its value
            // in key-set order.
            res = (String[][]) Array.newInstance(String.class, sizes);
            for (int i = 0; i < map.size(); i++) {
                res[i][0] = it.next();
                res[i][1] = map.get(res[i][0]);
            }
        }
        return res;
    }

    public static Map<String, String> strArr2ToMap(String[][] arr2) {
        Map<String, String> tempMap = null;
        if (arr2 == null) {
            tempMap = null;
        } else {
            tempMap = new HashMap<String, String>(arr2.length);
            for (String[] arr1 : arr2) {
                // Each row needs at least two elements, or reading index 1 throws
                // ArrayIndexOutOfBoundsException; extra elements are ignored, and a repeated key
                // keeps the last row's value.
                tempMap.put(arr1[0], arr1[1]);
            }
        }
        return tempMap;
    }

    public static Map<String, String> strArr2ReverseToMap(String[][] arr2) {
        Map<String, String> tempMap = null;
        if (arr2 == null) {
            tempMap = null;
        } else {
            tempMap = new HashMap<String, String>(arr2.length);
            for (String[] arr1 : arr2) {
                // Unlike strArr2ToMap, rows shorter than two are skipped here, and the second
                // element becomes the key.
                if (arr1.length >= 2) {
                    tempMap.put(arr1[1], arr1[0]);
                }
            }
        }
        return tempMap;
    }

    public static List<Object> mapKeysToList(Map<?, ?> map) {
        List<Object> result;
        if (map == null) {
            result = null;
        } else {
            result = new ArrayList<Object>(map.keySet().size());
            Set<?> set = map.keySet();
            Iterator<?> it = set.iterator();
            // Keys are added in the key set's iteration order.
            for (int i = 0; i < map.size(); i++) {
                Object key = it.next();
                result.add(key);
            }
        }
        return result;
    }
}
