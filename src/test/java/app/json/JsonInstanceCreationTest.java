/*
 * Checks PluginHandler.provide, which takes a TypeInfo and an allowUnsafe flag and returns an
 * object whose construct() builds an empty instance. The handler wraps a HashMap, exposed as
 * primary, of types with registered creators. Collection and map interfaces get fixed default
 * classes, enum collections get EnumSet or EnumMap for the element type, and types it cannot build
 * fail with IllegalStateException. Any entry in the map for the requested raw type also makes
 * provide throw.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.flutter.plugins.PluginHandler;
import app.json.internal.OrderedMap;
import app.json.types.TypeInfo;
import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;

public class JsonInstanceCreationTest {
    static class Plain {
        /**
         * A private no-argument constructor is still used when allowUnsafe is false.
         */
        private Plain() {
        }
    }

    static class NoDefault {
        /**
         * With no no-argument constructor, an instance comes out only when allowUnsafe is true.
         */
        NoDefault(int x) {
        }
    }

    abstract static class Base {
    }

    enum Color { RED }

    /**
     * These fields are never set and exist only for the generic types that field() reads.
     */
    Map<String, Integer> stringMap;
    Map<Integer, Integer> intMap;
    EnumSet<Color> colors;
    EnumMap<Color, String> byColor;
    List<String> strings;

    /**
     * The HashMap is the type registry that the second test fills through primary.
     */
    final PluginHandler handler = new PluginHandler(new HashMap<>(), new ArrayList<>(), 7, false);

    Type field(String name) throws Exception {
        return getClass().getDeclaredField(name).getGenericType();
    }

    Object make(Type type, boolean allowUnsafe) {
        return handler.provide(new TypeInfo(type), allowUnsafe).construct();
    }

    String failure(Type type) {
        return assertThrows(IllegalStateException.class, () -> make(type, false)).getMessage();
    }

    @Test
    public void providesInstancesByDeclaredType() throws Exception {
        assertEquals(Plain.class, make(Plain.class, false).getClass());
        assertEquals(NoDefault.class, make(NoDefault.class, true).getClass());
        // The generic field type carries Color, which EnumSet.noneOf needs for the element type.
        assertEquals(EnumSet.noneOf(Color.class), make(field("colors"), false));
        assertEquals(new EnumMap<>(Color.class), make(field("byColor"), false));
        // The array holds pairs of requested type and expected class. Raw Map and Map<String,
        // Integer> both give OrderedMap, while Map<Integer, Integer> gives LinkedHashMap, so a
        // String key type decides.
        Object[] expected = {Collection.class, ArrayList.class, List.class, ArrayList.class, Set.class, LinkedHashSet.class,
                SortedSet.class, TreeSet.class, Queue.class, ArrayDeque.class, Map.class, OrderedMap.class,
                field("stringMap"), OrderedMap.class, field("intMap"), LinkedHashMap.class, SortedMap.class, TreeMap.class,
                ConcurrentMap.class, ConcurrentHashMap.class, ConcurrentNavigableMap.class, ConcurrentSkipListMap.class};
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i + 1], make((Type) expected[i], false).getClass());
        }
    }

    @Test
    public void reportsTypesItCannotCreate() throws Exception {
        assertTrue(failure(Runnable.class).startsWith("Interfaces can't be instantiated! Register an InstanceCreator"));
        assertTrue(failure(Base.class).startsWith("Abstract classes can't be instantiated!"));
        // checkInstantiable returns null for a concrete class.
        assertNull(PluginHandler.checkInstantiable(Plain.class));
        assertTrue(failure(NoDefault.class).startsWith("Unable to create instance of " + NoDefault.class));
        ((HashMap) handler.primary).put(Plain.class, new Object());
        ((HashMap) handler.primary).put(List.class, new Object());
        for (Type type : new Type[] {Plain.class, field("strings")}) {
            assertThrows(IllegalStateException.class, () -> handler.provide(new TypeInfo(type), true));
        }
    }
}
