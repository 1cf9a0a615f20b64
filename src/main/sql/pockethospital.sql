-- The app's local encyclopedia database (assets/pockethospital.db), built from this file at build time
-- (sqlite3, see pom.xml): diseases (simpletable), drugs (drugslast) and the hospital's places (location).
-- In the disease texts "|" starts a new line.
CREATE TABLE simpletable (id INTEGER PRIMARY KEY, name TEXT, cure TEXT, description TEXT, prevention TEXT,
  symptom_description TEXT, test TEXT, pinyin TEXT);
INSERT INTO simpletable VALUES
(1, '感冒', '多休息，多饮水|对症服用退热、止咳药物', '上呼吸道的急性病毒感染，全年均可发病，冬春季多见。', '勤洗手，避免受凉|流行季节少去人多的场所', '鼻塞、流涕、打喷嚏|咽痛、低热、乏力', '血常规', 'ganmao'),
(2, '高血压', '低盐饮食，规律运动|按医嘱长期服用降压药', '以体循环动脉压升高为主要表现的慢性病。', '限盐限酒，控制体重', '头晕、头痛|部分患者无明显症状', '多次测量血压|血脂、血糖、肾功能', 'gaoxueya'),
(3, '冠心病', '控制危险因素|药物治疗，必要时介入或手术', '冠状动脉粥样硬化使血管狭窄，引起心肌缺血。', '戒烟，控制血压、血脂和血糖', '胸闷、胸痛，活动后加重', '心电图|冠状动脉造影', 'guanxinbing'),
(4, '鼻炎', '避免接触过敏原|鼻用激素、抗组胺药', '鼻腔黏膜的炎症，分急性、慢性和过敏性。', '锻炼身体，避免接触过敏原', '鼻塞、流涕、鼻痒', '鼻镜检查|过敏原检测', 'biyan'),
(5, '阑尾炎', '手术切除阑尾|早期可抗感染治疗', '阑尾的急性或慢性炎症，是常见的急腹症。', '', '转移性右下腹痛|发热、恶心', '血常规|腹部超声', 'lanweiyan'),
(6, '贫血', '查明病因，针对病因治疗|缺铁者补铁', '单位容积血液中红细胞或血红蛋白低于正常。', '均衡饮食，多吃含铁食物', '乏力、头晕|面色苍白、心悸', '血常规|铁代谢检查', 'pinxue'),
(7, '糖尿病', '饮食控制和运动|口服降糖药或胰岛素', '以血糖升高为特征的代谢性疾病。', '控制体重，规律运动', '多饮、多尿、多食、体重下降', '空腹血糖|糖化血红蛋白', 'tangniaobing'),
(8, '痛风', '急性期止痛消炎|长期降尿酸治疗', '嘌呤代谢紊乱、尿酸升高引起的关节炎。', '少吃高嘌呤食物，限酒，多饮水', '关节红肿热痛，多见于大脚趾', '血尿酸|关节超声', 'tongfeng'),
(9, '胃炎', '规律饮食|抑酸、保护胃黏膜，根除幽门螺杆菌', '各种原因引起的胃黏膜炎症。', '饮食规律，少吃辛辣刺激食物', '上腹痛、腹胀|反酸、恶心', '胃镜|幽门螺杆菌检测', 'weiyan'),
(10, '支气管哮喘', '吸入激素控制|发作时用支气管扩张剂', '气道的慢性炎症，引起反复发作的喘息。', '避免过敏原和冷空气刺激', '反复喘息、气急、胸闷、咳嗽', '肺功能|过敏原检测', 'zhiqiguanxiaochuan');

CREATE TABLE drugslast (id INTEGER PRIMARY KEY, chinese_name TEXT, pinyin TEXT);
INSERT INTO drugslast VALUES
(1, '阿莫西林胶囊', 'amoxilinjiaonang'),
(2, '奥美拉唑肠溶胶囊', 'aomeilazuochangrongjiaonang'),
(3, '布洛芬缓释胶囊', 'buluofenhuanshijiaonang'),
(4, '对乙酰氨基酚片', 'duiyixiananjifenpian'),
(5, '二甲双胍片', 'erjiashuangguapian'),
(6, '头孢克肟分散片', 'toubaokewofensanpian'),
(7, '维生素C片', 'weishengsucpian'),
(8, '硝苯地平控释片', 'xiaobendipingkongshipian');

CREATE TABLE location (name TEXT, department_no INTEGER, building_no TEXT, house_no TEXT);
INSERT INTO location VALUES
('内科门诊', 101, '1号楼', '1层101'),
('外科门诊', 102, '2号楼', '2层201'),
('儿科门诊', 103, '3号楼', '1层105'),
('放射科', 104, '放射楼', '1层102'),
('检验科', 105, '5号楼', '1层101'),
('门诊药房', 106, '6号楼', '1层'),
('妇产科门诊', 107, '7号楼', '3层301'),
('急诊科', 108, '8号楼(急诊中心/手术室)', '1层'),
('手术室', 109, '8号楼(急诊中心/手术室)', '4层'),
('眼科门诊', 110, '9号楼', '2层203'),
('口腔科门诊', 111, '10号楼', '2层201'),
('康复科', 112, '11号楼', '1层108'),
('体检中心', 113, '12号楼', '1层');
