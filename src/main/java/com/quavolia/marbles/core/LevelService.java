package com.quavolia.marbles.core;

import com.google.common.collect.Lists;
import com.quavolia.marbles.utils.MathUtils;

import java.util.List;
import java.util.Random;

import org.beelinelibgdx.util.Point;

public class LevelService {

	public LevelMap generateMap(int seed, int level) {
		// The same seed and level always give the same map; pairs with an equal sum, such as seed
		// 1 level 2 and seed 2 level 1, share one map.
		Random random = new Random(seed + level);
		LevelMap levelMap = new LevelMap(level);
		List<MarbleHole> marbleHoles = levelMap.getMarbleHoles();
		//The number of placement attempts so far.
		int tries = 0;

		// Level 3 gives 15 holes, 5 gives 25, 40 gives 130, 44 gives 131. Level must be at least
		// 1: with no hole passing the winning filter, get() throws.
		int holesToGenerate;
		if (level < 5) {
			holesToGenerate = level * 5;
		} else if (level >= 5 && level <= 40) {
			holesToGenerate = 25 + (level - 5) * 3;
		} else {
			holesToGenerate = Math.round(130 + (level - 40) * 0.25f);
		}
		
		while (marbleHoles.size() < holesToGenerate) {
			float x = random.nextInt(1440);
			float y = random.nextInt(2560);

			// This probe at (720, 200) is always checked, so no hole lands within one diameter of
			// that point.
			MarbleHole marbleHole = new MarbleHole(new Point(720, 200));
			List<MarbleHole> marbleHolesUpdated;
			//If placing holes takes too many attempts, new holes only have to keep clear of the start position.
			if (tries > holesToGenerate * 10) {
				marbleHolesUpdated = Lists.newArrayList(marbleHole);
			} else {
				marbleHolesUpdated = Lists.newArrayList(marbleHoles);
				marbleHolesUpdated.add(marbleHole);
			}

			// A candidate is rejected when its centre is closer than 120, the hole diameter, to
			// any checked hole.
			boolean collision = marbleHolesUpdated.stream().filter(it ->
				MathUtils.getDistance(it.getPosition().x, it.getPosition().y, x, y) < it.getDiameter()
			).findAny().isPresent();
			
			if (!collision) {
				// Candidates range over 0–1439 by 0–2559; rejected candidates still count as
				// tries.
				marbleHoles.add(new MarbleHole(new Point(x, y)));
			}
			tries++;
		}
		
		//Marks the in-bounds hole nearest the top middle of the map as the winning hole.
		marbleHoles.stream().filter(it ->
			it.getPosition().x > it.getDiameter() / 2 && it.getPosition().x < 1440 - it.getDiameter() / 2 &&
			it.getPosition().y < 2560 - it.getDiameter() * 1.5f
		).sorted((hole1, hole2) -> Float.compare(
			MathUtils.getDistance(hole1.getPosition().x, hole1.getPosition().y, 720, 2560 - 150),
			MathUtils.getDistance(hole2.getPosition().x, hole2.getPosition().y, 720, 2560 - 150)
		)).findFirst().get().setWinningHole();

		return levelMap;
	}
	
}
