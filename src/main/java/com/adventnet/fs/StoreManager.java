package com.adventnet.fs;

import com.adventnet.fs.spi.Partition;

/** knows the stores that the store configuration defines
 */
public class StoreManager {

    public static boolean doesExist(String name) throws Exception {
	return !Partition.getPartitions(name).isEmpty();
    }
}
